/*
 * Three states for the Artist page: Loading until the look-up returns, then Success with the
 * artist or Error with a message.
 */
package com.example.feature.artist

import com.example.domain.model.Artist

/** What the Artist page shows. */
sealed class ArtistUiState {
    data object Loading : ArtistUiState()

    /** The artist with its top tracks and albums; [favoriteIds] mark the favourite tracks. */
    data class Success(val artist: Artist, val favoriteIds: Set<String>) : ArtistUiState()

    data class Error(val message: String) : ArtistUiState()
}
