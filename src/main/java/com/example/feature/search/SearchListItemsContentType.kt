package com.example.feature.search

import kotlin.jvm.internal.Lambda

internal class SearchListItemsContentType(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>
) : Lambda<Any?>(1), (Int) -> Any? {
    override fun invoke(i: Int): Any? {
        // Maps an index to its item, then to its content type; an out-of-range index throws.
        return contentType.invoke(items[i])
    }
}
