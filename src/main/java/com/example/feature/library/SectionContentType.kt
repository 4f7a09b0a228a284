/*
 * Turns an index into its item's content type through the supplied function.
 */
package com.example.feature.library

class SectionContentType(
    private val contentType: (Any) -> Any?,
    private val items: List<Any>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
