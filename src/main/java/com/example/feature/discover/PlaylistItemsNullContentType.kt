/*
 * Content type lambda for playlists; every playlist shares the same null type.
 */
package com.example.feature.discover

import com.example.domain.model.Playlist

object PlaylistItemsNullContentType : (Playlist) -> Nothing? {
    /**
     * Always null, whatever playlist is given.
     */
    override fun invoke(item: Playlist): Nothing? = null
}
