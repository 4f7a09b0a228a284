/*
 * Turns a per-item key lambda into an index-based one over the given list.
 */
package com.example.feature.profile

internal class ItemKeyAt(private val key: (Any?) -> Any, private val items: List<Any?>) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key(items[index])
    }
}
