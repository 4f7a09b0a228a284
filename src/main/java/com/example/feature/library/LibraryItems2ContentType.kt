package com.example.feature.library

import kotlin.jvm.internal.Lambda

/**
 * Maps a list index to the content type of its item. Throws if the index is out of range.
 */
class `LibraryItems2ContentType`(
    private val contentType: Function1<Any?, Any?>,
    private val items: List<Any?>,
) : Lambda<Any?>(1), Function1<Int, Any?> {
  override fun invoke(index: Int): Any? = contentType(items[index])
}
