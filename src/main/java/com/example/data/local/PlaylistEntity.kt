package com.example.data.local

/** A row of `playlists`. */
data class PlaylistEntity(
    val id: String,
    val name: String,
    val description: String,
    val coverUrl: String,
    val createdAt: Long,
    val updatedAt: Long
)
