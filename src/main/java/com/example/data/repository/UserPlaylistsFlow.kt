/*
 * Presents playlist entities as a cold flow of domain playlists, routing each collection through a
 * new UserPlaylistsCollector around the caller's collector.
 */
package com.example.data.repository

import com.example.domain.model.Playlist
import com.example.data.local.PlaylistEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class UserPlaylistsFlow(
    private val upstream: Flow<List<PlaylistEntity>>
) : Flow<List<Playlist>> {
    override suspend fun collect(collector: FlowCollector<List<Playlist>>) {
        upstream.collect(UserPlaylistsCollector(collector))
    }
}
