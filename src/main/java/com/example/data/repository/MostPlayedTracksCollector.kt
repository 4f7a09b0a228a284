/*
 * Converts each emitted list of play-stat entities into tracks with the same field mapping as the
 * least-played collector, forwarding one list per upstream emission.
 */
package com.example.data.repository

import com.example.data.local.TrackPlayStatEntity
import com.example.domain.model.Track
import kotlinx.coroutines.flow.FlowCollector

class MostPlayedTracksCollector(private val collector: FlowCollector<List<Track>>) : FlowCollector<List<TrackPlayStatEntity>> {
            override suspend fun emit(value: List<TrackPlayStatEntity>) {
                // No sorting happens here, since map keeps upstream element order and the list
                // arrives ranked only as the source ranked it; artistId, albumId and isFavorite
                // are left to Track's defaults.
                collector.emit(value.map { entity ->
                    Track(
                        id = entity.trackId,
                        title = entity.title,
                        artist = entity.artist,
                        albumTitle = entity.albumTitle,
                        artworkUrl = entity.artworkUrl,
                        youtubeVideoId = entity.youtubeVideoId,
                        durationSeconds = entity.durationSeconds,
                        genre = entity.genre,
                        playCount = entity.playCount.toLong(),
                        audioFrequencyHz = entity.frequencyHz
                    )
                })
            }
        }
