package com.example.feature.search

// Every item shares the same (null) content type
internal object SearchNullContentType : (Any?) -> Any? {
    /**
     * Ignores its argument, so all items share one content type.
     */
    override fun invoke(item: Any?): Any? = null
}
