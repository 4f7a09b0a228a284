/*
 * Exposes recent playback as a cold flow of tracks: each collect call collects upstream afresh
 * with a new RecentTracksCollector wrapping the caller's collector.
 */
package com.example.data.repository

import com.example.data.local.RecentPlaybackEntity
import com.example.domain.model.Track
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class RecentTracksFlow(
    private val upstream: Flow<List<RecentPlaybackEntity>>
) : Flow<List<Track>> {
    override suspend fun collect(collector: FlowCollector<List<Track>>) {
        upstream.collect(RecentTracksCollector(collector))
    }
}
