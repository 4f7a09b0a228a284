package com.example.feature.search

// Maps a lazy list index to the content type of the item at that index
internal class SearchContentTypeFunction(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    /**
     * The index must lie inside items, or the lookup throws.
     */
    override fun invoke(index: Int): Any? = contentType(items[index])
}
