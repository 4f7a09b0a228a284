package com.example.feature.discover

import androidx.compose.runtime.MutableState
import com.example.domain.model.Track

/** Selects the track to be added to a playlist. */
internal class AddToPlaylistAction(
    val track: Track,
    val trackForPlaylist: MutableState<Track?>
) : () -> Unit {

    /**
     * Replaces any earlier pending track, so only the last one clicked is kept.
     */
    override fun invoke() {
        trackForPlaylist.value = track
    }
}
