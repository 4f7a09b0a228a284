/*
 * Loads the rock section: up to ten tracks from the music-filtered seed search, with collections
 * and mixes dropped before the cap and each track tagged with the rock genre.
 */
package com.example.data.provider

import com.example.core.media.SmartQueueEngine
import com.example.domain.model.Track

class RockChartFetch(private val provider: YouTubeProvider, private val rockSeed: String) {
    suspend fun load(): List<Track> {
        return try {
            provider.fetchInnerTubeVideos(rockSeed, "YOUTUBE_MUSIC")
                .filter { !SmartQueueEngine.isCollectionOrMix(it.title, it.durationSeconds) }
                .take(10)
                .map { it.copy(genre = "Rock & Metal") }
        } catch (e: Exception) {
            // A failed fetch gives an empty section rather than an exception.
            emptyList()
        }
    }
}
