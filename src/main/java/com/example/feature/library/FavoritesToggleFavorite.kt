/*
 * Binds one track to a no-argument action that asks the view model to toggle its favorite state.
 */
package com.example.feature.library

import com.example.domain.model.Track

internal class FavoritesToggleFavorite(
    private val viewModel: LibraryViewModel,
    private val track: Track
) : Function0<Unit> {
    override fun invoke() {
        viewModel.toggleFavorite(track)
    }
}
