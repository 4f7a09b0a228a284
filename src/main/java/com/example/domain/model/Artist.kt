/*
 * Artist record; image, top tracks and albums default to empty.
 */
package com.example.domain.model

data class Artist(
    val id: String,
    val name: String,
    val imageUrl: String = "",
    val topTracks: List<Track> = emptyList(),
    val albums: List<Album> = emptyList()
)
