/*
 * Maps a list index to the content type of that array element.
 */
package com.example.feature.player

class ItemContentType(
    private val contentType: (Any?) -> Any?,
    private val items: Array<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
