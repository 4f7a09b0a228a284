/*
 * Click handler made for each recent card; the state captured when it is built, not a later one,
 * supplies the recentTracks queue.
 */
package com.example.feature.discover

import com.example.domain.model.Track

/** Passes the clicked track together with the recent tracks of the loaded state. */
internal class RecentTrackClickAction(
    val onTrackClick: (Track, List<Track>) -> Unit,
    val track: Track,
    val state: DiscoverUiState
) : () -> Unit {

    /**
     * The state must be DiscoverUiState.Success when clicked, because any other state makes the
     * cast throw ClassCastException.
     */
    override fun invoke() {
        onTrackClick(track, (state as DiscoverUiState.Success).recentTracks)
    }
}
