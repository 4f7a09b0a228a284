/*
 * Applies the content-type function to whichever item sits at the given index.
 */
package com.example.feature.discover

class DiscoverItemsContentType(
    private val contentType: ((Any) -> Any?),
    private val items: List<Any>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
