/*
 * Click handler object for an upload row's menu action; it is remembered per view model and track,
 * so its identity stays stable.
 */
package com.example.feature.search

import com.example.domain.model.Track

/** Toggles favorite state for one uploaded search track row. */
internal class SearchUploadedFavoriteClick(
    private val viewModel: SearchViewModel,
    private val track: Track
) : () -> Unit {
    override fun invoke() {
        // Holds only the track; the view model decides the new favorite state.
        viewModel.toggleFavorite(track)
    }
}
