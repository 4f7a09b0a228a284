/*
 * Maps a list index to the key of that array element.
 */
package com.example.feature.player

class ItemKey(
    private val key: (Any?) -> Any,
    private val items: Array<Any?>
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key(items[index])
    }
}
