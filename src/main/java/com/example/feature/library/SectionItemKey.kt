/*
 * Turns an index into its item's key through the supplied mapping function.
 */
package com.example.feature.library

class SectionItemKey(
    private val key: (Any) -> Any,
    private val items: List<Any>
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
