/*
 * Stateless singleton function object that maps every LibraryTab to null.
 */
package com.example.feature.library

object TabsDefaultContentType : (LibraryTab) -> Any? {
    /**
     * Gives null for every tab, whatever the tab is.
     */
    override fun invoke(item: LibraryTab): Any? = null
}
