/*
 * Draws one row of the Downloaded list: the track at index as a GammaTrackRow in a padded Box,
 * with its favorite, downloaded and downloading flags recomputed from uiState. Because
 * uiState.value is read during composition, each row recomposes when the state changes. Taps play
 * from downloadedTracks, while the favorite and download buttons call the view model.
 */
package com.example.feature.library

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.example.core.ui.GammaTrackRow
import com.example.domain.model.Track

/**
 * Renders one row of a lazy list; index must lie within items, or items[index] throws.
 */
class DownloadedItemContent(
    private val items: List<Track>,
    private val currentPlayingTrackId: String?,
    private val uiState: State<LibraryUiState>,
    private val isPlaying: Boolean,
    private val onTrackClick: (Track, List<Track>) -> Unit,
    private val viewModel: LibraryViewModel,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val track = items[index]
        // A null currentPlayingTrackId matches no track, so no row is current.
        val isCurrentTrack = track.id == currentPlayingTrackId
        val inDownloadedIds = uiState.value.downloadedIds.contains(track.id)
        // A track counts as available offline when it is in the downloaded list, flagged, or stored locally
        val isAvailableOffline = inDownloadedIds || track.isDownloaded || track.localAudioUri.isNotBlank()
        Box(
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 4.dp),
            contentAlignment = Alignment.TopStart,
        ) {
            // onClick is keyed on the State holder, not its value, so it survives state changes
            // and still queues the newest downloadedTracks at tap time. isPlaying holds only for
            // the current row: if playback is running with another track current, this row gets
            // false.
            GammaTrackRow(
                track = track.copy(isFavorite = track.id in uiState.value.favoriteIds, isDownloaded = isAvailableOffline),
                isCurrentTrack = isCurrentTrack,
                isPlaying = isPlaying && isCurrentTrack,
                onClick = remember(onTrackClick, track, uiState) {
                    { onTrackClick(track, uiState.value.downloadedTracks) }
                },
                onFavoriteClick = remember(viewModel, track) {
                    { viewModel.toggleFavorite(track) }
                },
                onDownloadClick = remember(viewModel, track) {
                    { viewModel.downloadTrack(track) }
                },
                isDownloaded = isAvailableOffline,
                isDownloading = uiState.value.downloadingTrackId == track.id,
            )
        }
    }
}
