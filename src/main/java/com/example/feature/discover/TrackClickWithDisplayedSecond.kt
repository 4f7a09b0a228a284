package com.example.feature.discover

import com.example.domain.model.Track

/** Passes the clicked track together with the tracks currently displayed. */
internal class TrackClickWithDisplayedSecond(
    val onTrackClick: (Track, List<Track>) -> Unit,
    val track: Track,
    val displayedTracks: List<Track>
) : () -> Unit {

    /**
     * Takes no arguments, so the handler receives the list captured when this action was built.
     */
    override fun invoke() {
        onTrackClick(track, displayedTracks)
    }
}
