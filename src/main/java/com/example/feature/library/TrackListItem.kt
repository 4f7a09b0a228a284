/*
 * Renders one track row for a list index, adding favorite, downloaded and downloading flags taken
 * from the library UI state. Click, add and remove handlers are kept across recompositions with
 * remember, keyed per track. Playing status compares the track id with currentPlayingTrackId.
 */
package com.example.feature.library

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.unit.dp

import com.example.core.ui.GammaTrackRow
import com.example.domain.model.Track

class TrackListItem(
    private val items: List<Any?>,
    private val currentPlayingTrackId: String?,
    private val uiState: State<LibraryUiState>,
    private val isPlaying: Boolean,
    private val onTrackClick: (Track, List<Track>) -> Unit,
    private val viewModel: LibraryViewModel
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // Throws ClassCastException if the item at index is not a Track.
        val track = items[index] as Track
        val isPlayingTrack = track.id == currentPlayingTrackId
        val isFavorite = libraryUiState(uiState).favoriteIds.contains(track.id)
        // Counts as downloaded if the state knows it, the track says so, or a local file is set
        val isDownloaded = (libraryUiState(uiState).downloadedIds.contains(track.id) || track.isDownloaded || track.localAudioUri.isNotBlank())
        Box(Modifier.padding(16.dp, 4.dp)) {
            // The copy carries the derived flags, so the row sees them even when the stored track
            // lacks them.
            val trackWithStatus = track.copy(isFavorite = isFavorite, isDownloaded = isDownloaded)
            val isDownloading = libraryUiState(uiState).downloadingTrackId == track.id
            // Keyed on the State object rather than its value, so state updates do not recreate
            // the click action.
            val handleClick = remember(onTrackClick, track, uiState) {
                TrackClickAction(onTrackClick, track, uiState)
            }
            val handleAddToPlaylist = remember(viewModel, track) {
                TrackAddAction(viewModel, track)
            }
            val handleRemoveTrack = remember(viewModel, track) {
                TrackRemoveAction(viewModel, track)
            }

            // The current track while paused gets isPlaying true but isCurrentTrack false, because
            // the second flag also needs playback running.
            GammaTrackRow(
                track = trackWithStatus,
                isPlaying = isPlayingTrack,
                isCurrentTrack = isPlayingTrack && isPlaying,
                onClick = handleClick,
                onAddToPlaylistClick = handleAddToPlaylist,
                onRemove = handleRemoveTrack,
                isDownloaded = isDownloaded,
                isDownloading = isDownloading
            )
        }
    }
}
