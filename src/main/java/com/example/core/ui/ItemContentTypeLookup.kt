package com.example.core.ui

/** Maps a lazy list index to the content type of the item at that index. */
private class ItemContentTypeLookup(private val contentType: (Any?) -> Any?, private val items: List<*>) : (Int) -> Any? {
    /**
     * A null result from contentType is passed through unchanged to the list.
     */
    override fun invoke(index: Int): Any? = contentType(items[index])
}
