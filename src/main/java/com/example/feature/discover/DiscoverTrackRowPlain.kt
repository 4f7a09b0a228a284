/*
 * Draws one track row from its index, with only play and favourite callbacks. Like
 * DiscoverTrackRow, it takes the favourite mark from the state's favourite ids and the current
 * mark from the playing id, and it plays with displayedTracks as the queue.
 */
package com.example.feature.discover

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.example.core.ui.GammaTrackRow
import com.example.domain.model.Track

/**
 * Same row as DiscoverTrackRow without the info and add-to-playlist actions.
 */
internal class DiscoverTrackRowPlain(
    private val items: List<Track>,
    private val state: DiscoverUiState,
    private val currentPlayingTrackId: String?,
    private val isPlaying: Boolean,
    private val onTrackClick: (Track, List<Track>) -> Unit,
    private val displayedTracks: List<Track>,
    private val viewModel: DiscoverViewModel,
) {
    /**
     * Invoked as row(this, index) inside a lazy items block; the list lookup throws for an index
     * outside items.
     */
    @Composable
    operator fun invoke(scope: LazyItemScope, idx: Int) {
        val track = items[idx]
        // Throws ClassCastException unless state is Success. favoriteIds, not the track's own
        // flag, decides the favorite mark.
        val isFav = (state as DiscoverUiState.Success).favoriteIds.contains(track.id)
        // A null playing id matches no track, so no row is then current or playing.
        val isCurrent = track.id == currentPlayingTrackId
        // The copy changes only isFavorite for display; play and favourite still receive the
        // original track.
        Box(modifier = Modifier.padding(horizontal = 16.dp, vertical = 4.dp), contentAlignment = Alignment.TopStart) {
            // Playing shows only on the current track. The callbacks are rebuilt when their keys
            // change.
            GammaTrackRow(
                track = track.copy(isFavorite = isFav),
                isCurrentTrack = isCurrent,
                isPlaying = isPlaying && isCurrent,
                onClick = remember(onTrackClick, track, displayedTracks) {
                    { onTrackClick(track, displayedTracks) }
                },
                onFavoriteClick = remember(viewModel, track) {
                    { viewModel.toggleFavorite(track) }
                },
            )
        }
    }
}
