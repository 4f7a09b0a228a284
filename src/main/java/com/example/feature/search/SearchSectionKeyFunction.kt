package com.example.feature.search

// Maps a lazy list index to the key of the item at that index
internal class SearchSectionKeyFunction(
    private val key: (Any?) -> Any,
    private val items: List<Any?>
) : (Int) -> Any {
    /**
     * The index must lie inside items. Keys should be unique because a lazy list rejects duplicate
     * keys.
     */
    override fun invoke(index: Int): Any = key(items[index])
}
