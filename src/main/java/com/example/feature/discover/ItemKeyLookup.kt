package com.example.feature.discover

/** Maps an item index to the key computed for the item at that index. */
class ItemKeyLookup(
    val key: (Any?) -> Any?,
    val items: List<Any?>
) : (Int) -> Any? {

    /**
     * The index must lie in 0 until items.size, or List.get throws. With items [a, b], index 1
     * yields key(b).
     */
    override fun invoke(index: Int): Any? {
        return key(items[index])
    }
}
