/*
 * Resolves an index to its item and returns the key computed for that item.
 */
package com.example.feature.library


class LibraryItems2Key(
    private val key: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
  override fun invoke(index: Int): Any? = key(items[index])
}
