package com.example.feature.player

/**
 * Gives every item the same null content type.
 */
class IndexedItemNullType(
    private val items: List<Any>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // The item is still read, so an out-of-range index fails; the content type is always null.
        items[index]
        return null
    }
}
