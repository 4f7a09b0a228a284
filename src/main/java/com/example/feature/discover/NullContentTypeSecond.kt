/*
 * A second private singleton that behaves the same, giving null for every item.
 */
package com.example.feature.discover

private object NullContentTypeSecond : (Any) -> Any? {
    override fun invoke(item: Any): Any? = null
}
