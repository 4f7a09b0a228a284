package com.example.data.repository

import com.example.data.local.UploadedTrackEntity
import com.example.domain.model.Track

class UploadedTracksCollector(
    private val downstream: kotlinx.coroutines.flow.FlowCollector<List<Track>>,
    private val repository: MusicRepository
) : kotlinx.coroutines.flow.FlowCollector<List<UploadedTrackEntity>> {
    override suspend fun emit(value: List<UploadedTrackEntity>) {
        downstream.emit(value.map { repository.toDomain(it) })
    }
}
