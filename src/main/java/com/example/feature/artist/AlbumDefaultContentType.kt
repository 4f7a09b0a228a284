package com.example.feature.artist

// Default content type for album items: every item gets none.
internal object AlbumDefaultContentType : (Any?) -> Any? {
    /**
     * Ignores its argument, so every item shares the same null value.
     */
    override fun invoke(item: Any?) = null
}
