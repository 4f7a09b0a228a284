/*
 * Renders the playlist at a list index as a GammaPlaylistCard whose click passes that playlist to
 * onPlaylistClick.
 */
package com.example.feature.discover

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.example.core.ui.GammaPlaylistCard
import com.example.domain.model.Playlist

internal class PlaylistItem(
    private val items: List<Playlist>,
    private val onPlaylistClick: (Playlist) -> Unit
) {

    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val playlist = items[index]
        // The click lambda is remembered per callback and playlist, so it is rebuilt only when
        // either of those two values changes.
        GammaPlaylistCard(
            playlist = playlist,
            onClick = remember(onPlaylistClick, playlist) { { onPlaylistClick(playlist) } }
        )
    }
}
