package com.example.feature.search

import com.example.domain.model.Playlist

// Default content type: every playlist maps to null.
object PlaylistNullContentType : (Playlist) -> Nothing? {
    /**
     * Null puts every playlist under one shared content type.
     */
    override fun invoke(playlist: Playlist): Nothing? = null
}
