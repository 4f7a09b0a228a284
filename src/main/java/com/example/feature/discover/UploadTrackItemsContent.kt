/*
 * Draws one uploaded-track card and wires it to an UploadTrackClickAction. Unlike the recent and
 * pick cards, it shows the track's own isFavorite flag, because it has no favoriteIds to read, and
 * it needs no Success state.
 */
package com.example.feature.discover

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.example.core.ui.GammaQuickPickCard
import com.example.domain.model.DiscoverFeed
import com.example.domain.model.Track

/**
 * Renders the track at an index; clicks report that track together with the feed given at
 * construction.
 */
class UploadTrackItemsContent(
    private val items: List<Track>,
    private val onTrackClick: (Track, List<Track>) -> Unit,
    private val feed: DiscoverFeed,
) {
    @Composable
    fun invoke(scope: LazyItemScope, index: Int) {
        val track = items[index]
        GammaQuickPickCard(
            track = track,
            onClick = UploadTrackClickAction(onTrackClick, track, feed),
        )
    }
}
