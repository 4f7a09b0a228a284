/*
 * Builds a classics shelf from a YouTube Music search on the given seed and tags each kept track
 * with the Classics genre.
 */
package com.example.data.provider

import com.example.core.media.SmartQueueEngine
import com.example.domain.model.Track

// Up to 10 classics tracks, with collections and mixes filtered out.
internal suspend fun classicsSection(
    provider: YouTubeProvider,
    classicsSeed: String
): List<Track> = try {
    provider.fetchInnerTubeVideos(classicsSeed, "YOUTUBE_MUSIC")
        .filterNot { SmartQueueEngine.isCollectionOrMix(it.title, it.durationSeconds) }
        .take(10)
        .map { it.copy(genre = "Classics") }
} catch (_: Exception) {
    // Any fetch failure yields an empty section instead of an error.
    emptyList()
}
