package com.example.data.local

/** A row of `favorite_tracks`. */
data class FavoriteTrackEntity(
    val id: String,
    val title: String,
    val artist: String,
    val artistId: String,
    val albumTitle: String,
    val albumId: String,
    val durationSeconds: Int,
    val artworkUrl: String,
    val youtubeVideoId: String,
    val genre: String,
    val addedAt: Long
)
