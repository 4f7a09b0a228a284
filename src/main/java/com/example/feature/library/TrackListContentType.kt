/*
 * Index-based wrapper: fetches items[index] and returns whatever contentType gives for it.
 */
package com.example.feature.library

class TrackListContentType(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
