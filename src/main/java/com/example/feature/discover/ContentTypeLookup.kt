package com.example.feature.discover

/** Maps an item index to the content type computed for the item at that index. */
class ContentTypeLookup(
    val contentType: (Any?) -> Any?,
    val items: List<Any?>
) : (Int) -> Any? {

    /**
     * The index must lie in 0 until items.size, or List.get throws. With items [a, b], index 0
     * yields contentType(a).
     */
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
