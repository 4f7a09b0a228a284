package com.example.feature.player

private class IndexedItemKey(
    private val key: (index: Int, item: Any?) -> Any,
    private val items: List<Any>,
) : (Int) -> Any {
    /**
     * Passes the item at index along; out-of-range indexes throw.
     */
    override fun invoke(index: Int): Any = key(index, items[index])
}
