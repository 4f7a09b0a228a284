/*
 * Converts each emitted list of discovery entities to tracks through the repository and forwards
 * only those it does not flag as legacy mock.
 */
package com.example.data.repository

import com.example.data.local.DiscoveredTrackEntity
import com.example.domain.model.Track
import kotlinx.coroutines.flow.FlowCollector

class DiscoveryHistoryCollector(private val collector: FlowCollector<List<Track>>, private val repository: MusicRepository) : FlowCollector<List<DiscoveredTrackEntity>> {
                override suspend fun emit(value: List<DiscoveredTrackEntity>) {
                    // Order is kept, and an empty list is forwarded as empty.
                    collector.emit(value.map { repository.toDomain(it) }.filter { !repository.isLegacyMockTrack(it.id, it.title, it.artist) })
                }
}
