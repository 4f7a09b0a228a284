/*
 * Maps each emitted list of recent-playback entities to domain tracks and forwards it, one
 * downstream emission per upstream list.
 */
package com.example.data.repository

import com.example.data.local.RecentPlaybackEntity
import com.example.domain.model.Track
import kotlinx.coroutines.flow.FlowCollector

class RecentTracksCollector(
    private val downstream: FlowCollector<List<Track>>
) : FlowCollector<List<RecentPlaybackEntity>> {
    override suspend fun emit(value: List<RecentPlaybackEntity>) {
        // Field-by-field copy keeps list order and size, and an empty upstream list still emits an
        // empty list downstream.
        downstream.emit(
            value.map { entity ->
                Track(
                    id = entity.trackId,
                    title = entity.title,
                    artist = entity.artist,
                    albumTitle = entity.albumTitle,
                    durationSeconds = entity.durationSeconds,
                    artworkUrl = entity.artworkUrl,
                    youtubeVideoId = entity.youtubeVideoId
                )
            }
        )
    }
}
