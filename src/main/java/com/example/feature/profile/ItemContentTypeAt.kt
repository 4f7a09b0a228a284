/*
 * Turns a per-item content-type lambda into an index-based one over the given list.
 */
package com.example.feature.profile

internal class ItemContentTypeAt(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
