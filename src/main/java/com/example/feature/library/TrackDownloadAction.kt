/*
 * Zero-argument callback holding a view model and one track; every call forwards that track to
 * downloadTrack.
 */
package com.example.feature.library

import com.example.domain.model.Track

/**
 * The "More" action of a [TrackItemContent] row, which has no download button: downloads the track.
 */
internal class TrackDownloadAction(
    private val viewModel: LibraryViewModel,
    private val track: Track
) : Function0<Unit> {
    override fun invoke() {
        viewModel.downloadTrack(track)
    }
}
