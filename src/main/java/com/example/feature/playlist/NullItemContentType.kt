/*
 * A content-type function that returns null for every item it is given.
 */
package com.example.feature.playlist

internal object NullItemContentType : (Any) -> Any? {
    override fun invoke(item: Any): Any? = null
}
