/*
 * Zero-argument callback bound to one track; each call passes that track to showAddToPlaylist.
 */
package com.example.feature.library

import com.example.domain.model.Track

/**
 * Opens the add-to-playlist dialog for the track.
 */
internal class TrackAddAction(
    private val viewModel: LibraryViewModel,
    private val track: Track
) : Function0<Unit> {
    override fun invoke() {
        viewModel.showAddToPlaylist(track)
    }
}
