/*
 * Holds each Discover feed section as its own list, all empty by default, so a partial feed is
 * still valid; the Discover screen skips any section whose list is empty.
 */
package com.example.domain.model

data class DiscoverFeed(
    val quickPicks: List<Track> = emptyList(),
    val dailyTop100: List<Track> = emptyList(),
    val trending: List<Track> = emptyList(),
    val hipHop: List<Track> = emptyList(),
    val rockMetal: List<Track> = emptyList(),
    val pop: List<Track> = emptyList(),
    val classics: List<Track> = emptyList(),
    val recommendedHistory: List<Track> = emptyList(),
    val uploadedTracks: List<Track> = emptyList(),
    val artists: List<Artist> = emptyList(),
    val albums: List<Album> = emptyList(),
    val playlists: List<Playlist> = emptyList()
)
