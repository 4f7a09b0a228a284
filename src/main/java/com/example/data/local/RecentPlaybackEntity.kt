package com.example.data.local

/** A row of `recent_playback`; id 0 lets the database pick the next id. */
data class RecentPlaybackEntity(
    val id: Long = 0,
    val trackId: String,
    val title: String,
    val artist: String,
    val albumTitle: String,
    val durationSeconds: Int,
    val artworkUrl: String,
    val youtubeVideoId: String,
    val playedAt: Long
)
