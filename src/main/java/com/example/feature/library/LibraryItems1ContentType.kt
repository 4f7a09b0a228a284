/*
 * Maps an index to contentType(items[index]); an index outside items throws.
 */
package com.example.feature.library


class LibraryItems1ContentType(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
  override fun invoke(index: Int): Any? = contentType(items[index])
}
