/*
 * Click callback that asks the view model to toggle the bound track's favorite state.
 */
package com.example.feature.artist

import com.example.domain.model.Track

internal class ToggleFavoriteAction(
    private val viewModel: ArtistViewModel,
    private val track: Track,
) : () -> Unit {
    override fun invoke() {
        viewModel.toggleFavorite(track)
    }
}
