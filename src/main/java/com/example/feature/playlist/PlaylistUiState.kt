/*
 * UI states of the Playlist page: Loading until the first load ends, then Success with tracks and
 * favourite ids, or Error.
 */
package com.example.feature.playlist

import com.example.domain.model.Playlist

/** What the Playlist page shows. */
sealed class PlaylistUiState {
    data object Loading : PlaylistUiState()

    /** The playlist (or album) with its tracks; [favoriteIds] mark the favourite tracks. */
    data class Success(val playlist: Playlist, val favoriteIds: Set<String>) : PlaylistUiState()

    data class Error(val message: String) : PlaylistUiState()
}
