package com.example.feature.discover

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.example.core.ui.GammaQuickPickCard
import com.example.domain.model.Track

class TrackItemContent(
    private val items: List<Track>,
    private val state: DiscoverUiState,
    private val onTrackClick: (Track, List<Track>) -> Unit,
    private val displayedTracks: List<Track>,
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // state must be DiscoverUiState.Success, or the cast below throws ClassCastException.
        val track = items[index]
        // Mark the track as favorite when its id is among the favorite ids.
        val updatedTrack = track.copy(
            isFavorite = (state as DiscoverUiState.Success).favoriteIds.contains(track.id),
        )
        // Bind click callback to the iterated item so user actions target the intended track.
        val onClick = remember(onTrackClick, track, displayedTracks) { { onTrackClick(track, displayedTracks) } }
        // Only the card sees the favorite flag. The click passes the unmodified track with
        // displayedTracks.
        GammaQuickPickCard(track = updatedTrack, onClick = onClick)
    }
}
