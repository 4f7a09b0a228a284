/*
 * Returns a non-null key for the item at an index.
 */
package com.example.feature.library

class TrackListKey(
    private val key: (Any?) -> Any,
    private val items: List<Any?>
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key(items[index])
    }
}
