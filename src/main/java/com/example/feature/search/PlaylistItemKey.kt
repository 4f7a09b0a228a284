/*
 * Maps a list index to the key of the playlist at that index.
 */
package com.example.feature.search

import com.example.domain.model.Playlist

class PlaylistItemKey(
    private val key: (Playlist) -> Any,
    private val playlists: List<Playlist>
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(playlists[index])
}
