/*
 * Draws the playlist at a list index as a card whose click calls the supplied callback with that
 * playlist.
 */
package com.example.feature.search

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import com.example.core.ui.GammaPlaylistCard
import com.example.domain.model.Playlist

// Renders one playlist card of the search results list.
class PlaylistItemContent(
    private val playlists: List<Playlist>,
    private val onPlaylistClick: (Playlist) -> Unit
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable override fun invoke(scope: LazyItemScope, index: Int) {
        val playlist = playlists[index]
        // Keyed on callback and playlist, so recomposition reuses the same lambda until either
        // changes.
        val clickAction = remember(onPlaylistClick, playlist) { { onPlaylistClick(playlist) } }
        GammaPlaylistCard(playlist, clickAction)
    }
}
