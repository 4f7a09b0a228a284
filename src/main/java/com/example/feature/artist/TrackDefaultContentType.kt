package com.example.feature.artist

// Default content type for track items: every item gets none.
internal object TrackDefaultContentType : (Any?) -> Any? {
    /**
     * Ignores its argument, so every item shares the same null value.
     */
    override fun invoke(item: Any?) = null
}
