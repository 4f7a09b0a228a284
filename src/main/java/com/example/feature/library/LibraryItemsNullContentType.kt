/*
 * Content type lambda that puts every library item under the same null type.
 */
package com.example.feature.library

/**
 * Maps every item to null, ignoring its value, so the result never varies.
 */
object LibraryItemsNullContentType : (Any?) -> Any? {
    override fun invoke(item: Any?): Nothing? {
        return null
    }
}
