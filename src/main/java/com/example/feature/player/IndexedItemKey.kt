package com.example.feature.player

/**
 * The key depends on both position and item, and the index must be within items.
 * Passes the item at index along; out-of-range indexes throw.
 */
class IndexedItemKey(
    private val key: (index: Int, item: Any?) -> Any,
    private val items: List<Any>
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key(index, items[index])
    }
}
