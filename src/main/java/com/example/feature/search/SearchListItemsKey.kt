/*
 * Turns an index into the key computed from the item there.
 */
package com.example.feature.search

private class SearchListItemsKey(
    private val key: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return key.invoke(items[index])
    }
}
