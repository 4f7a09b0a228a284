package com.example.feature.search

import com.example.domain.model.Album

// Default content type: every album maps to null.
object AlbumNullContentType : (Album) -> Nothing? {
    /**
     * Null puts every album under one shared content type.
     */
    override fun invoke(album: Album): Nothing? = null
}
