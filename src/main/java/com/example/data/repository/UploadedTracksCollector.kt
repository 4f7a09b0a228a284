package com.example.data.repository

import com.example.data.local.UploadedTrackEntity
import com.example.domain.model.Track
import kotlinx.coroutines.flow.FlowCollector

class UploadedTracksCollector(
    private val downstream: FlowCollector<List<Track>>,
    private val repository: MusicRepository
) : FlowCollector<List<UploadedTrackEntity>> {
    override suspend fun emit(value: List<UploadedTrackEntity>) {
        downstream.emit(value.map { repository.toDomain(it) })
    }
}
