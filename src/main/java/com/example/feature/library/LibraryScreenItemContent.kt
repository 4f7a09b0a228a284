/*
 * Renders one row of the library's lazy track list. For an index it takes the track from items,
 * merges favorite, download and playback flags from the shared LibraryUiState into a copy of the
 * track, and passes the copy to GammaTrackRow. A row tap goes to onTrackClick, and favorite and
 * download taps go to the view model.
 */
package com.example.feature.library

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.example.core.ui.GammaTrackRow
import com.example.domain.model.Track

/**
 * An instance can be passed wherever a lazy list expects a (LazyItemScope, Int) composable item
 * lambda.
 */
internal class LibraryScreenItemContent(
    private val items: List<Track>,
    private val currentPlayingTrackId: String?,
    private val uiState: State<LibraryUiState>,
    private val isPlaying: Boolean,
    private val onTrackClick: (Track, List<Track>) -> Unit,
    private val viewModel: LibraryViewModel,
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
                // The index must be within items; reading uiState.value here ties the row to later
                // state changes.
                val track = items[index]
                val isFav = track.id in uiState.value.favoriteIds
                val isCurrent = track.id == currentPlayingTrackId
                val isDownloaded = track.id in uiState.value.downloadedIds
                // True only when playback is active and this row is the current track.
                val play = isPlaying && isCurrent
                // Any one source is enough: the UI state's downloaded set, the track's own flag,
                // or a non-blank local audio URI.
                val isDl = isDownloaded || track.isDownloaded || track.localAudioUri.isNotBlank()
                // The row shows this merged copy, while the callbacks still receive the original
                // track.
                val displayTrack = track.copy(isFavorite = isFav, isDownloaded = isDl)
                val isDownloading = uiState.value.downloadingTrackId == track.id
                Box(
                    modifier = Modifier.padding(horizontal = 16.dp, vertical = 4.dp),
                    contentAlignment = Alignment.TopStart,
                ) {
                    GammaTrackRow(
                        track = displayTrack,
                        isPlaying = isCurrent,
                        isCurrentTrack = play,
                        onClick = { onTrackClick(track, uiState.value.tracks) },
                        onFavoriteClick = { viewModel.toggleFavorite(track) },
                        onDownloadClick = { viewModel.downloadTrack(track) },
                        isDownloaded = isDl,
                        isDownloading = isDownloading,
                    )
                }
            }
}
