package com.example.core.ui

/** Maps a lazy list index to the key of the item at that index. */
private class ItemKeyLookup(private val key: (Any?) -> Any, private val items: List<*>) : (Int) -> Any {
    /**
     * Throws IndexOutOfBoundsException when index falls outside the items list.
     */
    override fun invoke(index: Int): Any = key(items[index])
}
