package com.example.feature.discover

import kotlin.jvm.internal.Lambda

/** Default lambda for lazy list items: yields null for every item. */
object DefaultKeyLambda : Lambda<Nothing?>(1), (Any?) -> Nothing? {

    /**
     * Ignores its argument, so every item gets the same null value and none is told apart by it.
     */
    override fun invoke(p1: Any?): Nothing? {
        return null
    }
}
