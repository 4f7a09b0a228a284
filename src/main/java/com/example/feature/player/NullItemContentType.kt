/*
 * Stateless singleton callable on any value; its Nothing? result type admits only null.
 */
package com.example.feature.player

/**
 * Ignores its argument and always returns null.
 */
object NullItemContentType : (Any?) -> Nothing? {
    override fun invoke(any: Any?): Nothing? {
        return null
    }
}
