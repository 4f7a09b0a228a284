/*
 * Function object that, when invoked, has LibraryViewModel delete the captured playlist by its id.
 */
package com.example.feature.library

import com.example.domain.model.Playlist

/**
 * Deletes the captured playlist (with its items).
 */
internal class PlaylistDelete(
    private val viewModel: LibraryViewModel,
    private val playlist: Playlist
) : Function0<Unit> {
    override fun invoke() {
        viewModel.deletePlaylist(playlist.id)
    }
}
