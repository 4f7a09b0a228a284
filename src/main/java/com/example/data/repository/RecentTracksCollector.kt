package com.example.data.repository

import com.example.data.local.RecentPlaybackEntity
import com.example.domain.model.Track
import kotlinx.coroutines.flow.FlowCollector

class RecentTracksCollector(
    private val downstream: FlowCollector<List<Track>>
) : FlowCollector<List<RecentPlaybackEntity>> {
    /**
     * Every upstream list is mapped one to one, keeping order and length, so an empty list emits
     * an empty list. Note trackId becomes the Track id.
     */
    override suspend fun emit(value: List<RecentPlaybackEntity>) {
        downstream.emit(
            value.map { track ->
                Track(
                    id = track.trackId,
                    title = track.title,
                    artist = track.artist,
                    albumTitle = track.albumTitle,
                    durationSeconds = track.durationSeconds,
                    artworkUrl = track.artworkUrl,
                    youtubeVideoId = track.youtubeVideoId
                )
            }
        )
    }
}
