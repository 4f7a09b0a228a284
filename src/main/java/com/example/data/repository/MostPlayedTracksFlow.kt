/*
 * Turns upstream lists of play-stat entities into lists of tracks by routing each collection
 * through a MostPlayedTracksCollector.
 */
package com.example.data.repository

import com.example.data.local.TrackPlayStatEntity
import com.example.domain.model.Track
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MostPlayedTracksFlow(
    private val upstream: Flow<List<TrackPlayStatEntity>>
) : Flow<List<Track>> {
    override suspend fun collect(collector: FlowCollector<List<Track>>) {
        // Suspends until upstream finishes.
        upstream.collect(MostPlayedTracksCollector(collector))
    }
}
