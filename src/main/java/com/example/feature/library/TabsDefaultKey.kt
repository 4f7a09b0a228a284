package com.example.feature.library

object TabsDefaultKey : (LibraryTab) -> Any? {
    /**
     * Gives null for every tab, whatever the tab is.
     */
    override fun invoke(item: LibraryTab): Any? = null
}
