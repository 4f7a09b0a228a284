/*
 * Returns the content type for the tab at a given index, using the supplied function.
 */
package com.example.feature.library

class TabsContentType(
    private val contentType: (LibraryTab) -> Any?,
    private val items: List<LibraryTab>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
