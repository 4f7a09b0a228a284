package com.example.data.repository

import com.example.data.local.UploadedTrackEntity
import com.example.domain.model.Track

class UploadedTracksFlow(
    private val upstream: kotlinx.coroutines.flow.Flow<List<UploadedTrackEntity>>,
    private val repository: MusicRepository
) : kotlinx.coroutines.flow.Flow<List<Track>> {
    /**
     * The repository is handed to each new collector, which uses it to convert every emitted
     * entity.
     */
    override suspend fun collect(collector: kotlinx.coroutines.flow.FlowCollector<List<Track>>) {
        upstream.collect(UploadedTracksCollector(collector, repository))
    }
}
