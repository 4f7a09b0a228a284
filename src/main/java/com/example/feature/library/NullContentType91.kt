/*
 * A singleton item function whose result is null for every input, including null.
 */
package com.example.feature.library

object NullContentType91 : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? {
        return null
    }
}
