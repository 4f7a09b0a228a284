package com.example.data.repository

import com.example.data.local.TrackPlayStatEntity
import com.example.domain.model.Track

class MostPlayedTracksFlow(
    private val upstream: kotlinx.coroutines.flow.Flow<List<TrackPlayStatEntity>>
) : kotlinx.coroutines.flow.Flow<List<Track>> {
    /**
     * Each collect call starts a separate collection of upstream, so every collector triggers its
     * own upstream work.
     */
    override suspend fun collect(collector: kotlinx.coroutines.flow.FlowCollector<List<Track>>) {
        upstream.collect(MostPlayedTracksCollector(collector))
    }
}
