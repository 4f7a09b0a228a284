/*
 * Binds one track to the view model, so each invocation calls toggleFavorite for that track.
 */
package com.example.feature.discover

import com.example.domain.model.Track

internal class ToggleFavoriteActionSecond(
    val viewModel: DiscoverViewModel,
    val track: Track
) : () -> Unit {

    override fun invoke() {
        viewModel.toggleFavorite(track)
    }
}
