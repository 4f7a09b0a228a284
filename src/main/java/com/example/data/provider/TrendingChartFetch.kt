/*
 * Loads up to twenty trending tracks for the seed across all result types, skipping collections
 * and mixes and keeping each track's own genre.
 */
package com.example.data.provider

import com.example.core.media.SmartQueueEngine
import com.example.domain.model.Track

class TrendingChartFetch(private val provider: YouTubeProvider, private val trendingSeed: String) {
    suspend fun load(): List<Track> {
        return try {
            provider.fetchInnerTubeVideos(trendingSeed, "ALL")
                .filter { !SmartQueueEngine.isCollectionOrMix(it.title, it.durationSeconds) }
                .take(20)
        } catch (e: Exception) {
            // Any exception leaves the trending section empty.
            emptyList()
        }
    }
}
