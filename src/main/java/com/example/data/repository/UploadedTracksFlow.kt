/*
 * Wraps a flow of uploaded-track entities as a flow of tracks, and each collection hands the
 * caller's collector and the repository to a new UploadedTracksCollector.
 */
package com.example.data.repository

import com.example.data.local.UploadedTrackEntity
import com.example.domain.model.Track
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class UploadedTracksFlow(
    private val upstream: Flow<List<UploadedTrackEntity>>,
    private val repository: MusicRepository
) : Flow<List<Track>> {
    override suspend fun collect(collector: FlowCollector<List<Track>>) {
        upstream.collect(UploadedTracksCollector(collector, repository))
    }
}
