package com.example.data.repository

import com.example.domain.model.Playlist
import com.example.data.local.PlaylistEntity

class UserPlaylistsFlow(
    private val upstream: kotlinx.coroutines.flow.Flow<List<PlaylistEntity>>
) : kotlinx.coroutines.flow.Flow<List<Playlist>> {
    /**
     * Each collect call starts its own upstream collection; nothing is cached or shared.
     */
    override suspend fun collect(collector: kotlinx.coroutines.flow.FlowCollector<List<Playlist>>) {
        upstream.collect(UserPlaylistsCollector(collector))
    }
}
