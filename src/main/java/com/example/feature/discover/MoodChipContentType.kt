/*
 * Turns a list index into a content type via that index's mood string.
 */
package com.example.feature.discover

internal class MoodChipContentType(
    private val contentType: (String) -> Any?,
    private val items: List<String>,
) : (Int) -> Any? {
    override fun invoke(
        index: Int,
    ): Any? = contentType(items[index])
}
