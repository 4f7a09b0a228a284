/*
 * Function object that gives every search list item one shared content type, so all rows are
 * reused alike.
 */
package com.example.feature.search

/** Default content type selector for search list items; returns null for every item. */
private object SearchListItemsDefaultContentType : (Any) -> Any? {
    override fun invoke(item: Any): Any? {
        // The argument is ignored, so every item maps to null.
        return null
    }
}
