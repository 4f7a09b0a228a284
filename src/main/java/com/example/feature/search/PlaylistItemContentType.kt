/*
 * Maps a list index to the content type of the playlist stored there.
 */
package com.example.feature.search

import com.example.domain.model.Playlist

class PlaylistItemContentType(
    private val contentType: (Playlist) -> Any?,
    private val playlists: List<Playlist>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(playlists[index])
}
