/*
 * Resolves a track id against the curated tracks first, so a curated match wins even for yt_ ids,
 * then against YouTube oEmbed metadata; all other ids fail.
 */
package com.example.data.provider

import com.example.domain.model.Track

internal fun getTrack(provider: YouTubeProvider, trackId: String): Result<Track> {
    val track = CuratedFrequencies.allTracks.find { it.id == trackId }
    if (track != null) {
        return Result.success(track)
    }
    // Only yt_ ids reach the provider: yt_abc123 queries video abc123, and a null metadata result
    // still returns success with the built track.
    if (trackId.startsWith("yt_")) {
        val youtubeId = trackId.removePrefix("yt_")
        // Placeholder track built from the video id when oEmbed metadata is unavailable
        val details = provider.fetchOEmbedMetadata(youtubeId)
            ?: Track(id = trackId, title = "Video Stream", artist = "Artist", durationSeconds = 240, artworkUrl = "https://img.youtube.com/vi/$youtubeId/hqdefault.jpg", youtubeVideoId = youtubeId, genre = "Music", audioFrequencyHz = 432, source = "youtube")
        return Result.success(details)
    }
    return Result.failure(NoSuchElementException("Track $trackId not found in provider"))
}
