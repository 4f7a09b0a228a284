/*
 * Searches YouTube Music for a genre with a randomly chosen query, keeping single tracks tagged
 * with that genre.
 */
package com.example.data.provider

import com.example.core.media.SmartQueueEngine
import com.example.domain.model.Track

internal suspend fun tracksForGenreBody(genre: String, provider: YouTubeProvider): List<Track> {
    // A missing or empty pool falls back to one of three templated queries.
    val query = YouTubeProvider.GENRE_QUERY_POOLS[genre]?.takeIf { it.isNotEmpty() }?.random()
        ?: listOf(
            "$genre single official music video",
            "best $genre songs single official",
            "top $genre hits official video"
        ).random()
    val tracks = try {
        val innertube = provider.fetchInnerTubeVideos(query, "YOUTUBE_MUSIC")
        // Web search runs only when InnerTube returns nothing.
        val pool = innertube.ifEmpty { provider.fetchWebSearchVideos(query, "YOUTUBE_MUSIC") }
        pool.filterNot {
            SmartQueueEngine.isCollectionOrMix(it.title, it.durationSeconds)
        }
    } catch (_: Exception) {
        // Any failure, including one in the fallback, gives an empty list.
        emptyList()
    }

    return tracks.map { it.copy(genre = genre) }
}
