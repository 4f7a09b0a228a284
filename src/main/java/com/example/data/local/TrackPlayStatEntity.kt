package com.example.data.local

/** A row of `track_play_stats`. */
data class TrackPlayStatEntity(
    val trackId: String,
    val title: String,
    val artist: String,
    val albumTitle: String,
    val artworkUrl: String,
    val youtubeVideoId: String,
    val durationSeconds: Int,
    val genre: String,
    val frequencyHz: Int,
    val playCount: Int,
    val lastPlayedAt: Long
)
