package com.example.feature.library

import kotlin.jvm.internal.Lambda

/**
 * Maps a list index to the key of the item there. Lazy lists require each key to be unique.
 */
class `LibraryItems2Key`(
    private val key: Function1<Any?, Any?>,
    private val items: List<Any?>,
) : Lambda<Any?>(1), Function1<Int, Any?> {
  override fun invoke(index: Int): Any? = key(items[index])
}
