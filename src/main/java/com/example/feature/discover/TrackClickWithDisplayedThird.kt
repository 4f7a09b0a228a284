package com.example.feature.discover

import com.example.domain.model.Track

/** Passes the clicked track together with the tracks currently displayed. */
internal class TrackClickWithDisplayedThird(
    val onTrackClick: (Track, List<Track>) -> Unit,
    val track: Track,
    val displayedTracks: List<Track>
) : () -> Unit {

    /**
     * The list passed on is the one captured at construction, not one looked up on click.
     */
    override fun invoke() {
        onTrackClick(track, displayedTracks)
    }
}
