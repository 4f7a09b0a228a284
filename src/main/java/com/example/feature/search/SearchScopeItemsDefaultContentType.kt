/*
 * Function object that gives every scope chip the same content type, so the chips share one reuse
 * kind.
 */
package com.example.feature.search

/** Default content type selector for the search scope items; returns null for every item. */
private object SearchScopeItemsDefaultContentType : (Any) -> Any? {
    override fun invoke(item: Any): Any? {
        // The argument is ignored, so every item maps to null.
        return null
    }
}
