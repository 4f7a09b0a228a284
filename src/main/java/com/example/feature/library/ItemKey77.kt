/*
 * Maps an index to the key of items[index]; indexes outside the list throw.
 */
package com.example.feature.library

class ItemKey77(
    private val key: (Any?) -> Any?,
    private val items: List<*>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return key(items[index])
    }
}
