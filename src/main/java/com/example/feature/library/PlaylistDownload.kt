/*
 * Binds one playlist to a no-argument action that asks the view model to download it by id.
 */
package com.example.feature.library

import com.example.domain.model.Playlist

internal class PlaylistDownload(
    private val viewModel: LibraryViewModel,
    private val playlist: Playlist
) : Function0<Unit> {
    override fun invoke() {
        viewModel.downloadPlaylist(playlist.id)
    }
}
