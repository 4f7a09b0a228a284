/*
 * Results for one query split by kind, each list empty by default; searchScope defaults to "ALL".
 */
package com.example.domain.model

data class SearchResults(
    val query: String,
    val tracks: List<Track> = emptyList(),
    val uploadedTracks: List<Track> = emptyList(),
    val albums: List<Album> = emptyList(),
    val artists: List<Artist> = emptyList(),
    val playlists: List<Playlist> = emptyList(),
    val searchScope: String = "ALL"
)
