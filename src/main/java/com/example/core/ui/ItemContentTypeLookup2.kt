/*
 * Maps an index to contentType(items[index]); an out-of-range index throws from list access.
 */
package com.example.core.ui

private class ItemContentTypeLookup2(private val contentType: (Any?) -> Any?, private val items: List<*>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
