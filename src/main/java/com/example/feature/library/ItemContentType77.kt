/*
 * Maps an index to the content type of the item at that index.
 */
package com.example.feature.library

class ItemContentType77(
    private val contentType: (Any?) -> Any?,
    private val items: List<*>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
