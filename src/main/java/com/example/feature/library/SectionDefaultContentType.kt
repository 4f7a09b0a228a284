/*
 * Stateless singleton function object; invoking it on any non-null item returns null.
 */
package com.example.feature.library

object SectionDefaultContentType : (Any) -> Any? {
    /**
     * Gives null for every item, whatever the item is.
     */
    override fun invoke(item: Any): Any? = null
}
