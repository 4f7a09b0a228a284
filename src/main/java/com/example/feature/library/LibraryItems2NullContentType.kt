package com.example.feature.library

import kotlin.jvm.internal.Lambda

/**
 * Gives every item the same null content type, so all items count as one type.
 */
class `LibraryItems2NullContentType` : Lambda<Void?>(1), Function1<Any?, Void?> {
  override operator fun invoke(item: Any?): Void? = null

  companion object {
    /**
     * One shared instance, because the lambda holds no state.
     */
    @JvmField
    val INSTANCE = `LibraryItems2NullContentType`()
  }
}
