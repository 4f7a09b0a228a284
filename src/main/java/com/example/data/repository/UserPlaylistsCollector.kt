/*
 * Converts each emitted list of playlist entities into domain playlists and forwards it
 * downstream, one emission per upstream list.
 */
package com.example.data.repository

import com.example.data.local.PlaylistEntity
import com.example.domain.model.Playlist
import kotlinx.coroutines.flow.FlowCollector

class UserPlaylistsCollector(
    private val downstream: FlowCollector<List<Playlist>>
) : FlowCollector<List<PlaylistEntity>> {
    override suspend fun emit(value: List<PlaylistEntity>) {
        // Entity name becomes title and coverUrl becomes artworkUrl, and every result is flagged
        // isLocal = true.
        downstream.emit(
            value.map { playlist ->
                Playlist(
                    id = playlist.id,
                    title = playlist.name,
                    description = playlist.description,
                    artworkUrl = playlist.coverUrl,
                    isLocal = true
                )
            }
        )
    }
}
