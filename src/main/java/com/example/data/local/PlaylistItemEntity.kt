package com.example.data.local

/** A row of `playlist_items`; id 0 lets the database pick the next id. */
data class PlaylistItemEntity(
    val id: Long = 0,
    val playlistId: String,
    val trackId: String,
    val title: String,
    val artist: String,
    val albumTitle: String,
    val durationSeconds: Int,
    val artworkUrl: String,
    val youtubeVideoId: String,
    val position: Int
)
