package com.example.feature.library

// Default per-item lambda for the lazy list: yields null for every item.
object DefaultItemKey : (Any?) -> Nothing? {
    /**
     * Ignores its argument, so every item, including null, yields the same null.
     */
    override fun invoke(item: Any?): Nothing? {
        return null
    }
}
