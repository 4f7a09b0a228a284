/*
 * Presents play-stat entities as track lists, wrapping each collection of the source in a
 * LeastPlayedTracksCollector; nothing is cached between collectors.
 */
package com.example.data.repository

import com.example.data.local.TrackPlayStatEntity
import com.example.domain.model.Track
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LeastPlayedTracksFlow(private val flow: Flow<List<TrackPlayStatEntity>>) : Flow<List<Track>> {
        override suspend fun collect(collector: FlowCollector<List<Track>>) {
            flow.collect(LeastPlayedTracksCollector(collector))
        }
    }
