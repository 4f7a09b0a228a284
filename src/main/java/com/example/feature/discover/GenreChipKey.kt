/*
 * Turns a list index into a key by applying key to that index's genre.
 */
package com.example.feature.discover

internal class GenreChipKey(
    private val key: (String) -> Any,
    private val items: List<String>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
