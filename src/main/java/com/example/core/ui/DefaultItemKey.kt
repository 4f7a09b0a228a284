package com.example.core.ui

/** Default content type for lazy list items: always null. */
private object DefaultItemKey : (Any?) -> Nothing? {
    /**
     * Ignores its argument, so every item shares one null content type.
     */
    override fun invoke(index: Any?): Nothing? = null
}
