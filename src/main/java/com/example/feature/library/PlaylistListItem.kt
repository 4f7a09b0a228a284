/*
 * Renders one playlist row for a list index. The row's click, delete and download handlers are
 * kept across recompositions with remember, and are rebuilt only when the playlist or its callback
 * source changes.
 */
package com.example.feature.library

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import com.example.domain.model.Playlist

class PlaylistListItem(
    private val items: List<Any?>,
    private val onPlaylistClick: (String) -> Unit,
    private val viewModel: LibraryViewModel
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // Throws ClassCastException if the item at index is not a Playlist.
        val playlist = items[index] as Playlist
        val handleClick = remember(onPlaylistClick, playlist) {
            PlaylistClick(onPlaylistClick, playlist)
        }
        val handleDelete = remember(viewModel, playlist) {
            PlaylistDelete(viewModel, playlist)
        }

        UserPlaylistRow(
            playlist = playlist,
            onClick = handleClick,
            onDelete = handleDelete,
            onDownload = remember(viewModel, playlist) { PlaylistDownload(viewModel, playlist) }
        )
    }
}
