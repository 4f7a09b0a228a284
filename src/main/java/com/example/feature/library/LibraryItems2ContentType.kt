/*
 * Resolves an index to its item in items, then returns that item's content type.
 */
package com.example.feature.library


class LibraryItems2ContentType(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
  override fun invoke(index: Int): Any? = contentType(items[index])
}
