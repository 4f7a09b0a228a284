/*
 * Maps an index to key(items[index]); an out-of-range index throws from list access.
 */
package com.example.core.ui

private class ItemKeyLookup2(private val key: (Any?) -> Any, private val items: List<*>) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
