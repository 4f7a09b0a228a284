package com.example.feature.playlist

/**
 * Ignores its argument and always returns null, for every item.
 */
internal object NullItemContentType : (Any) -> Any? {
    override fun invoke(type: Any): Any? = null
}
