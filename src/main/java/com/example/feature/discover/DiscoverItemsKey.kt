/*
 * Returns the function's key for the item at the given index.
 */
package com.example.feature.discover

class DiscoverItemsKey(
    private val key: ((Any) -> Any),
    private val items: List<Any>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key(items[index])
    }
}
