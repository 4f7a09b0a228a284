/*
 * Draws one track row of a Discover list from its index. The row takes its favourite mark from the
 * state's favourite ids and its current mark from the playing id. It then hands GammaTrackRow four
 * callbacks: play with displayedTracks as the queue, toggle the favourite through the view model,
 * and two that store the track into the info and playlist holders owned by DiscoverScreen.
 */
package com.example.feature.discover

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.example.core.ui.GammaTrackRow
import com.example.domain.model.Track

/**
 * Row with info and add-to-playlist actions on top of play and favorite. Those two actions only
 * write the track into the holders passed in.
 */
internal class DiscoverTrackRow(
    private val items: List<Track>,
    private val state: DiscoverUiState,
    private val currentPlayingTrackId: String?,
    private val isPlaying: Boolean,
    private val onTrackClick: (Track, List<Track>) -> Unit,
    private val displayedTracks: List<Track>,
    private val viewModel: DiscoverViewModel,
    private val selectedChartTrackForInfo: MutableState<Track?>,
    private val trackForPlaylist: MutableState<Track?>,
) {
    /**
     * Invoked as row(this, index) inside a lazy items block; the list lookup throws for an index
     * outside items.
     */
    @Composable
    operator fun invoke(scope: LazyItemScope, idx: Int) {
        val track = items[idx]
        // Throws ClassCastException unless state is Success. The favorite flag comes from
        // favoriteIds and overrides the one stored on the track.
        val isFav = (state as DiscoverUiState.Success).favoriteIds.contains(track.id)
        // With nothing playing, the id is null and matches no track, so no row shows as current or
        // playing.
        val isCurrent = track.id == currentPlayingTrackId
        // The copy changes only isFavorite for display; the callbacks receive the original track.
        Box(modifier = Modifier.padding(horizontal = 16.dp, vertical = 4.dp), contentAlignment = Alignment.TopStart) {
            // Only the current track can show as playing. The play lambda is rebuilt when the
            // track or displayedTracks change, so play never passes an outdated list.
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
                onInfoClick = remember(track) {
                    { selectedChartTrackForInfo.value = track }
                },
                onAddToPlaylistClick = remember(track) {
                    { trackForPlaylist.value = track }
                },
            )
        }
    }
}
