/*
 * Presents stored discovery entities as a flow of track lists by wrapping each collection of the
 * source in a DiscoveryHistoryCollector.
 */
package com.example.data.repository

import com.example.data.local.DiscoveredTrackEntity
import com.example.domain.model.Track
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DiscoveryHistoryFlow(private val flow: Flow<List<DiscoveredTrackEntity>>, private val repository: MusicRepository) : Flow<List<Track>> {
            override suspend fun collect(collector: FlowCollector<List<Track>>) {
                // Each collect starts a fresh upstream collection.
                flow.collect(DiscoveryHistoryCollector(collector, repository))
            }
        }
