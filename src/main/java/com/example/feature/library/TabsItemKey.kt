/*
 * Returns the key for the tab at a given index, using the supplied function.
 */
package com.example.feature.library

class TabsItemKey(
    private val key: (LibraryTab) -> Any,
    private val items: List<LibraryTab>
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
