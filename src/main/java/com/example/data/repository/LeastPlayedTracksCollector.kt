/*
 * Converts each emitted list of play-stat entities into tracks and forwards it in upstream order,
 * so whatever ranking the source applies survives.
 */
package com.example.data.repository

import com.example.data.local.TrackPlayStatEntity
import com.example.domain.model.Track
import kotlinx.coroutines.flow.FlowCollector

class LeastPlayedTracksCollector(private val collector: FlowCollector<List<Track>>) : FlowCollector<List<TrackPlayStatEntity>> {
            override suspend fun emit(value: List<TrackPlayStatEntity>) {
                // trackId becomes the id, playCount is widened with toLong and frequencyHz maps to
                // audioFrequencyHz; artistId, albumId and isFavorite are not set, so Track's
                // defaults apply.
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
