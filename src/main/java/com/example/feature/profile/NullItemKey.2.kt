package com.example.feature.profile

// Default content type for list items: always null.
private object NullItemKey : Function1<Any?, Any?> {
    /**
     * Ignores its argument, so every item shares one content type.
     */
    override fun invoke(p1: Any?): Any? = null
}
