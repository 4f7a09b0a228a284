package com.example.feature.discover

/** Default lambda for lazy list items: yields null for every item. */
object DefaultKeyLambda : (Any?) -> Nothing? {

    /**
     * Ignores its argument, so every item gets the same null value and none is told apart by it.
     */
    override fun invoke(p1: Any?): Nothing? {
        return null
    }
}
