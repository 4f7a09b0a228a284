package com.example.core.ui

/**
 * Throws IndexOutOfBoundsException when index falls outside the items list.
 */
private class ItemContentTypeLookup2(private val contentType: Function1<Any?, Any?>, private val items: List<*>) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
