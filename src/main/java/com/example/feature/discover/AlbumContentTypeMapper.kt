/*
 * Returns contentType applied to the item at a list index; an index outside the list throws.
 */
package com.example.feature.discover

internal class AlbumContentTypeMapper(private val contentType: (Any?) -> Any?, private val items: List<Any?>) : (Int) -> Any? { override fun invoke(index: Int): Any? = contentType(items[index]) }
