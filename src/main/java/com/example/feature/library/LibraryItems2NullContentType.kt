/*
 * Ignores every item and returns null; one shared instance is exposed as a static field.
 */
package com.example.feature.library


class LibraryItems2NullContentType : (Any?) -> Nothing? {
  override operator fun invoke(item: Any?): Nothing? = null

  companion object {
    @JvmField
    val INSTANCE = LibraryItems2NullContentType()
  }
}
