/*
 * A singleton content-type function that ignores its item and always returns null.
 */
package com.example.feature.library

object NullContentType77 : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? {
        return null
    }
}
