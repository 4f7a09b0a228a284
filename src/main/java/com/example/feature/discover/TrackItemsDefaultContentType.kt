/*
 * Gives any item the same null content type; INSTANCE is a JvmField, so Java code reads it as a
 * static field with no getter.
 */
package com.example.feature.discover

// Default content type for every track item.
class TrackItemsDefaultContentType : (Any?) -> Nothing? {
    /**
     * Ignores the item, so every track gets the same null type.
     */
    override fun invoke(item: Any?): Nothing? {
        return null
    }

    companion object {
        @JvmField
        val INSTANCE = TrackItemsDefaultContentType()
    }
}
