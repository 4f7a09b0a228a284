/*
 * Draws one padded track row for a lazy list. It merges the track at the index with favorite,
 * download and playback state taken from the UI state and the constructor values. Its click,
 * favorite and menu handlers are remembered per track, so recomposition can reuse them.
 */
package com.example.feature.library

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.example.core.ui.GammaTrackRow
import com.example.domain.model.Track

class TrackItemContent(
    private val items: List<Track>,
    private val currentPlayingTrackId: String?,
    private val uiState: State<LibraryUiState>,
    private val isPlaying: Boolean,
    private val onTrackClick: (Track, List<Track>) -> Unit,
    private val viewModel: LibraryViewModel
) : @Composable (LazyItemScope, Int) -> Unit {

    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        val track = items[index]
        val isFavorite = uiState.value.favoriteIds.contains(track.id)
        val isCurrentTrack = track.id == currentPlayingTrackId
        val isDownloaded = uiState.value.downloadedIds.contains(track.id)
        // A paused current track still gets isCurrentTrack true, but only gets isPlaying true
        // while playback is on.
        val isCurrentlyPlaying = isPlaying && isCurrentTrack
        // Any one of three sources marks the row as downloaded: the UI state's id set, the track's
        // own flag, or a non-blank local audio URI.
        val showDownloaded = isDownloaded || track.isDownloaded || track.localAudioUri.isNotBlank()
        val showDownloading = uiState.value.downloadingTrackId == track.id

        Box(modifier = Modifier.padding(horizontal = 16.dp, vertical = 4.dp)) {
            GammaTrackRow(
                track = track.copy(isFavorite = isFavorite, isDownloaded = showDownloaded),
                isCurrentTrack = isCurrentTrack,
                isPlaying = isCurrentlyPlaying,
                onClick = remember(onTrackClick, track, uiState) { TrackClickAction(onTrackClick, track, uiState) },
                onFavoriteClick = remember(viewModel, track) { TrackFavoriteAction(viewModel, track) },
                onMenuAction = remember(viewModel, track) { TrackDownloadAction(viewModel, track) },
                isDownloaded = showDownloaded,
                isDownloading = showDownloading
            )
        }
    }
}
