/*
 * Draws one recent-track card: the track at index, with isFavorite taken from the Success state's
 * favoriteIds, wired to a RecentTrackClickAction that queues the recent list. Unlike
 * PickItemsContent, it builds a new click action on every composition instead of remembering one.
 */
package com.example.feature.discover

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.example.core.ui.GammaQuickPickCard
import com.example.domain.model.Track

class RecentTrackItemsContent(
    private val items: List<Track>,
    private val state: DiscoverUiState,
    private val onTrackClick: (Track, List<Track>) -> Unit,
) {
    @Composable
    fun invoke(scope: LazyItemScope, index: Int) {
        val track = items[index]
        // state must be Success or the cast throws; isLiked is replaced by favoriteIds membership.
        val updatedTrack = track.copy(isFavorite = (state as DiscoverUiState.Success).favoriteIds.contains(track.id))
        // The click reports the uncopied track, not updatedTrack.
        GammaQuickPickCard(
            track = updatedTrack,
            onClick = RecentTrackClickAction(onTrackClick, track, state),
        )
    }
}
