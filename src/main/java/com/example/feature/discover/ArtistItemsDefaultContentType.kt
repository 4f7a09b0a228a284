/*
 * Gives every artist item one null content type; the single INSTANCE is a static field, so Kotlin
 * and Java callers share it.
 */
package com.example.feature.discover

// Default content type for every artist item.
class ArtistItemsDefaultContentType : (Any?) -> Nothing? {
    /**
     * Ignores the item, so every artist gets the same null type.
     */
    override fun invoke(item: Any?): Nothing? {
        return null
    }

    companion object {
        @JvmField
        val INSTANCE = ArtistItemsDefaultContentType()
    }
}
