/*
 * Binds one track to a no-argument action that passes it to onTrackClick with the history list,
 * read from uiState each time it runs.
 */
package com.example.feature.library

import androidx.compose.runtime.State
import com.example.domain.model.Track

internal class HistoryTrackClick(
    private val onTrackClick: (Track, List<Track>) -> Unit,
    private val track: Track,
    private val uiState: State<LibraryUiState>
) : Function0<Unit> {
    override fun invoke() {
        onTrackClick(track, uiState.value.history)
    }
}
