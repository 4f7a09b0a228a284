/*
 * Draws one quick-pick card of a lazy list: the track at index, marked favorite when its id is in
 * the Success state's favoriteIds, with a remembered click action that hands the track and the
 * feed to onTrackClick. It works only while state is Success, since any other state makes the cast
 * throw.
 */
package com.example.feature.discover

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.example.core.ui.GammaQuickPickCard
import com.example.domain.model.DiscoverFeed
import com.example.domain.model.Track

internal class PickItemsContent(
    private val items: List<Track>,
    private val state: DiscoverUiState,
    private val onTrackClick: (Track, List<Track>) -> Unit,
    private val feed: DiscoverFeed,
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        // Index must lie within items; an out-of-range index throws.
        val track = items[index]
        // The card gets a copy; the track in items keeps its own flag.
        val trackWithFavorite =
            track.copy(
                isFavorite = (state as DiscoverUiState.Success).favoriteIds.contains(track.id),
            )
        // Keyed on callback, track and feed, so onClick stays one instance until one of them
        // changes.
        val onClick =
            remember(onTrackClick, track, feed) {
                FeedQuickPicksClickAction(onTrackClick, track, feed)
            }
        GammaQuickPickCard(
            track = trackWithFavorite,
            onClick = onClick,
        )
    }
}
