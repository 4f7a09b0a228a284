/*
 * Builds a hip-hop shelf from a YouTube Music search on the given seed and tags each kept track
 * with the Hip-Hop genre.
 */
package com.example.data.provider

import com.example.core.media.SmartQueueEngine
import com.example.domain.model.Track

// Up to 10 hip-hop tracks, with collections and mixes filtered out.
internal suspend fun hipHopSection(
    provider: YouTubeProvider,
    hipHopSeed: String
): List<Track> = try {
    provider.fetchInnerTubeVideos(hipHopSeed, "YOUTUBE_MUSIC")
        .filterNot { SmartQueueEngine.isCollectionOrMix(it.title, it.durationSeconds) }
        .take(10)
        .map { it.copy(genre = "Hip-Hop") }
} catch (_: Exception) {
    // Failures give an empty section.
    emptyList()
}
