package com.example.feature.profile

/**
 * Turns a per-item content type function into an index lookup; index must be within items.
 */
private class ContentTypeLookup(private val contentType: Function1<Any?, Any?>, private val items: List<Any>) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
