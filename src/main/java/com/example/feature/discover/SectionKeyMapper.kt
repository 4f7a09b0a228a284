/*
 * Returns the non-null key computed by key for the item at a list index.
 */
package com.example.feature.discover

internal class SectionKeyMapper(private val key: (Any?) -> Any, private val items: List<Any?>) : (Int) -> Any { override fun invoke(index: Int): Any = key(items[index]) }
