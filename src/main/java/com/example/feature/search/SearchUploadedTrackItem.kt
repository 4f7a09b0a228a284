/*
 * Renders one uploaded-track row of the search results inside a padded box. It reads the track by
 * index, overrides its favourite flag from the Success state's favourite ids, and compares its id
 * with the playing id to set the current and playing marks. The click and menu handlers are small
 * objects remembered on the values they use, so recompositions reuse them until a key changes. A
 * tap goes through SearchUploadedTrackClick with the results and the live query state, and the
 * menu toggles the favourite through the view model.
 */
package com.example.feature.search

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.example.core.ui.GammaTrackRow
import com.example.domain.model.SearchResults
import com.example.domain.model.Track

/**
 * Draws the track at index in items. The index must lie inside items, or the lookup throws.
 */
@Composable
internal fun LazyItemScope.SearchUploadedTrackItem(
    index: Int,
    items: List<Track>,
    state: SearchUiState.Success,
    currentPlayingTrackId: String?,
    isPlaying: Boolean,
    viewModel: SearchViewModel,
    queryState: State<String>,
    onTrackClick: (Track, List<Track>) -> Unit,
    results: SearchResults
) {
    val track = items[index]
    val isFavorite = track.id in state.favoriteIds
    // Only the row whose id matches the playing id is current, so only that row can show as
    // playing.
    val isCurrentTrack = track.id == currentPlayingTrackId

    Box(modifier = Modifier.padding(horizontal = 16.dp, vertical = 4.dp)) {
        // Example: with playing id "b" and isPlaying true, only row "b" shows as playing; with
        // isPlaying false, row "b" stays current but not playing.
        GammaTrackRow(
            // The row shows the favorite flag from the UI state, not the one stored on the track
            track = track.copy(isFavorite = isFavorite),
            isCurrentTrack = isCurrentTrack,
            isPlaying = isPlaying && isCurrentTrack,
            onClick = remember(viewModel, queryState, onTrackClick, track, results) {
                // The handler is rebuilt only when one of these keys changes, so a click never
                // acts on an old track or old results.
                SearchUploadedTrackClick(viewModel, onTrackClick, track, results, queryState)
            },
            onMenuAction = remember(viewModel, track) {
                // Keyed only on viewModel and track because the menu action uses nothing else.
                SearchUploadedFavoriteClick(viewModel, track)
            }
        )
    }
}
