package com.example.feature.player

/**
 * Ignores its argument and always returns null.
 */
object NullItemKey : (Any?) -> Nothing? {
    override fun invoke(any: Any?): Nothing? {
        return null
    }
}
