/*
 * Plain album record; artist id and artwork URL default to empty.
 */
package com.example.domain.model

data class Album(
    val id: String,
    val title: String,
    val artist: String,
    val artistId: String = "",
    val artworkUrl: String = ""
)
