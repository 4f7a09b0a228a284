/*
 * Renders one top-track row inside a lazy list. It looks up the track by index and derives
 * favorite and now-playing flags from the UI state and playback inputs. The row gets remembered
 * click and favorite callbacks.
 */
package com.example.feature.artist

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.example.core.ui.GammaTrackRow
import com.example.domain.model.Artist
import com.example.domain.model.Track

internal class TrackItemContent(
    private val items: List<Track>,
    private val state: ArtistUiState,
    private val currentPlayingTrackId: String?,
    private val isPlaying: Boolean,
    private val onTrackClick: (Track, List<Track>) -> Unit,
    private val artist: Artist,
    private val viewModel: ArtistViewModel
) {
    // Renders one top-track row, marked as favorite and/or currently playing.
    @Composable
    operator fun invoke(itemScope: LazyItemScope, index: Int) {
        val track = this.items[index]
        // The cast requires the state to be Success whenever a row renders; any other state throws
        // ClassCastException.
        val isFavorite = (this.state as ArtistUiState.Success).favoriteIds.contains(track.id)
        val isCurrent = track.id == this.currentPlayingTrackId
        // The favorite flag comes from the state's favoriteIds set, overriding whatever the track
        // itself carries.
        val displayTrack = track.copy(isFavorite = isFavorite)
        // Playing needs both flags: the current track while paused shows as current but not
        // playing.
        val isTrackPlaying = this.isPlaying && isCurrent

        Box(
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 4.dp),
            contentAlignment = Alignment.TopStart
        ) {
            val onClick = remember(
                onTrackClick,
                track,
                artist
            ) {
                TrackClickAction(onTrackClick, track, artist)
            }
            val onFavorite = remember(viewModel, track) {
                ToggleFavoriteAction(viewModel, track)
            }
            GammaTrackRow(
                track = displayTrack,
                isCurrentTrack = isCurrent,
                isPlaying = isTrackPlaying,
                onClick = onClick,
                onFavoriteClick = onFavorite
            )
        }
    }
}
