/*
 * A playlist that carries its tracks inline; isLocal defaults to false.
 */
package com.example.domain.model

data class Playlist(
    val id: String,
    val title: String,
    val description: String = "",
    val artworkUrl: String = "",
    val isLocal: Boolean = false,
    val tracks: List<Track> = emptyList()
)
