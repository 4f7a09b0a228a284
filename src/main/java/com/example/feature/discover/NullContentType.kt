/*
 * Singleton function object that returns null for every item it receives.
 */
package com.example.feature.discover

private object NullContentType : (Any) -> Any? {
    override fun invoke(item: Any): Any? = null
}
