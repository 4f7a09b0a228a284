/*
 * Turns an index into the content type computed from the item at that position.
 */
package com.example.feature.search

internal class SearchListItemsContentType(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return contentType.invoke(items[index])
    }
}
