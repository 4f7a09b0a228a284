/*
 * Zero-argument callback holding a view model and one track; every call forwards that track to
 * toggleFavorite.
 */
package com.example.feature.library

import com.example.domain.model.Track

/**
 * The heart of a [TrackItemContent] row (its click already plays): toggles the favourite.
 */
internal class TrackFavoriteAction(
    private val viewModel: LibraryViewModel,
    private val track: Track
) : Function0<Unit> {
    override fun invoke() {
        viewModel.toggleFavorite(track)
    }
}
