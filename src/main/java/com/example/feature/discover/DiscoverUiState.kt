/*
 * Models the Discover screen as one of three states that DiscoverViewModel derives from its flows:
 * Loading before any feed result, Error with a message, and Success, which joins the feed with
 * favorites, recent tracks, playlists and the genre selection.
 */
package com.example.feature.discover

import com.example.domain.model.DiscoverFeed
import com.example.domain.model.Playlist
import com.example.domain.model.Track

/** What the Discover screen shows. */
sealed class DiscoverUiState {
    data object Loading : DiscoverUiState()

    /**
     * The feed with the local parts beside it. [genreTracks] are the tracks of [selectedGenre]
     * (the chosen mood or genre chip; empty when none is chosen).
     */
    data class Success(
        val feed: DiscoverFeed,
        val favoriteIds: Set<String>,
        val recentTracks: List<Track>,
        val userPlaylists: List<Playlist>,
        val selectedGenre: String = "",
        val genreTracks: List<Track> = emptyList(),
        val isGenreLoading: Boolean = false,
        val isRefreshing: Boolean = false
    ) : DiscoverUiState()

    data class Error(val message: String) : DiscoverUiState()
}
