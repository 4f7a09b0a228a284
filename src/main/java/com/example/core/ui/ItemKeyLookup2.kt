package com.example.core.ui

/**
 * The key comes from the item, not the index, so it survives reordering.
 */
private class ItemKeyLookup2(private val key: Function1<Any?, Any>, private val items: List<*>) : Function1<Int, Any> {
    override fun invoke(index: Int): Any = key(items[index])
}
