package com.example.data.repository

import com.example.data.local.RecentPlaybackEntity
import com.example.domain.model.Track

class RecentTracksFlow(
    private val upstream: kotlinx.coroutines.flow.Flow<List<RecentPlaybackEntity>>
) : kotlinx.coroutines.flow.Flow<List<Track>> {
    /**
     * Each collect call subscribes to upstream anew; collectors never share one upstream
     * collection.
     */
    override suspend fun collect(collector: kotlinx.coroutines.flow.FlowCollector<List<Track>>) {
        upstream.collect(RecentTracksCollector(collector))
    }
}
