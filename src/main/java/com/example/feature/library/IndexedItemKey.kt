package com.example.feature.library

// Maps a list index to the key of the item at that position.
class IndexedItemKey(
    private val key: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    /**
     * Throws IndexOutOfBoundsException for an index outside items; key runs on every call.
     */
    override fun invoke(index: Int): Any? {
        return key(items[index])
    }
}
