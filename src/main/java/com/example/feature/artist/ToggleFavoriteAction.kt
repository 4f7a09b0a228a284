package com.example.feature.artist

/**
 * Click handler that toggles this one track's favorite state through the view model.
 */
internal class ToggleFavoriteAction(
    private val viewModel: ArtistViewModel,
    private val track: com.example.domain.model.Track,
) : () -> Unit {
    override fun invoke() {
        viewModel.toggleFavorite(track)
    }
}
