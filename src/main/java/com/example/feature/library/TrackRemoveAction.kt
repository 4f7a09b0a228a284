/*
 * Zero-argument callback holding a view model and one track; each call passes that track to
 * removeTrack.
 */
package com.example.feature.library

import com.example.domain.model.Track

/**
 * Takes the track out of the selected tab's list.
 */
internal class TrackRemoveAction(
    private val viewModel: LibraryViewModel,
    private val track: Track
) : Function0<Unit> {
    override fun invoke() {
        viewModel.removeTrack(track)
    }
}
