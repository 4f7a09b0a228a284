/*
 * Draws one row of the Favorites list the way DownloadedItemContent does, but taps queue uiState's
 * favoriteTracks. A track counts as downloaded only when its id is in downloadedIds; its own
 * isDownloaded flag and localAudioUri are not consulted.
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

class FavoritesItemContent(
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
        // A null currentPlayingTrackId matches no track, so no row is marked current.
        val isCurrentTrack = track.id == currentPlayingTrackId
        // Favorite state comes from the ids in uiState, overriding the track's own isFavorite
        // field.
        val isFavorite = uiState.value.favoriteIds.contains(track.id)
        Box(
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 4.dp),
            contentAlignment = Alignment.TopStart,
        ) {
            // Each remember keeps its lambda until one of its keys changes. onClick reads
            // uiState.value when tapped, so it queues the newest favoriteTracks without being
            // rebuilt. Only the current row shows as playing, because isPlaying is combined with
            // isCurrentTrack.
            GammaTrackRow(
                track = track.copy(isFavorite = isFavorite, isDownloaded = track.id in uiState.value.downloadedIds),
                isCurrentTrack = isCurrentTrack,
                isPlaying = isPlaying && isCurrentTrack,
                onClick = remember(onTrackClick, track, uiState) {
                    { onTrackClick(track, uiState.value.favoriteTracks) }
                },
                onFavoriteClick = remember(viewModel, track) {
                    { viewModel.toggleFavorite(track) }
                },
                onDownloadClick = remember(viewModel, track) {
                    { viewModel.downloadTrack(track) }
                },
                isDownloaded = track.id in uiState.value.downloadedIds,
                isDownloading = uiState.value.downloadingTrackId == track.id,
            )
        }
    }
}
