/*
 * Zero-argument callback bound to one track. Each call reads uiState.value.tracks anew and hands
 * the track and that list to onTrackClick.
 */
package com.example.feature.library

import androidx.compose.runtime.State
import com.example.domain.model.Track

/**
 * Plays the track with the selected tab's list as the queue, read from uiState at click time.
 */
internal class TrackClickAction(
    private val onTrackClick: (Track, List<Track>) -> Unit,
    private val track: Track,
    private val uiState: State<LibraryUiState>
) : Function0<Unit> {
    override fun invoke() {
        onTrackClick(track, uiState.value.tracks)
    }
}
