/*
 * A single shared function object that ignores its argument and always returns null.
 */
package com.example.feature.discover

internal object SectionNullContentType : (Any?) -> Nothing? { override fun invoke(p: Any?): Nothing? = null }
