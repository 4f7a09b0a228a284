/*
 * Draws one row of a lazy playlist list: it reads the track at the given index and derives its
 * favorite and current flags from the UI state and the playing id. It then hands the result to a
 * shared track row, sending row clicks to the caller's callback and favorite clicks to the view
 * model.
 */
package com.example.feature.playlist

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.example.core.ui.GammaTrackRow
import com.example.domain.model.Playlist
import com.example.domain.model.Track

internal class PlaylistItemContent(
    private val items: List<Track>,
    private val state: PlaylistUiState,
    private val currentPlayingTrackId: String?,
    private val isPlaying: Boolean,
    private val onTrackClick: (Track, List<Track>) -> Unit,
    private val playlist: Playlist,
    private val viewModel: PlaylistViewModel,
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        val track = items[index]
        // The cast throws unless state is Success, so this row may only be built in that state;
        // the favorite flag comes from the state's id set rather than from the track.
        val isFavorite = (state as PlaylistUiState.Success).favoriteIds.contains(track.id)
        // Compares ids, so two entries sharing an id would both show as current.
        val isCurrent = track.id == currentPlayingTrackId
        with(scope) {
            Box(
                modifier = Modifier
                    .padding(horizontal = 16.dp, vertical = 4.dp),
                contentAlignment = Alignment.TopStart,
            ) {
                GammaTrackRow(
                    track = track.copy(isFavorite = isFavorite),
                    isCurrentTrack = isCurrent,
                    isPlaying = isPlaying && isCurrent,
                    onClick = { onTrackClick(track, playlist.tracks) },
                    onFavoriteClick = { viewModel.toggleFavorite(track) },
                )
            }
        }
    }
}
