package com.example.data.local

/** A row of `discovered_tracks`. */
data class DiscoveredTrackEntity(
    val trackId: String,
    val title: String,
    val artist: String,
    val artistId: String,
    val albumTitle: String,
    val albumId: String,
    val durationSeconds: Int,
    val artworkUrl: String,
    val youtubeVideoId: String,
    val genre: String,
    val frequencyHz: Int,
    val category: String,
    val source: String,
    val discoveredAt: Long
)
