/*
 * Renders one playlist card per index, resolving the playlist from items and pairing it with the
 * click callback.
 */
package com.example.feature.discover

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.example.core.ui.GammaPlaylistCard
import com.example.domain.model.Playlist

class PlaylistItemsContent(
    private val items: List<Playlist>,
    private val onPlaylistClick: (String) -> Unit,
) {
    @Composable
    fun invoke(scope: LazyItemScope, index: Int) {
        // The index must lie within items, or the list lookup throws.
        val playlist = items[index]
        GammaPlaylistCard(
            playlist = playlist,
            onClick = PlaylistClickAction(onPlaylistClick, playlist),
        )
    }
}
