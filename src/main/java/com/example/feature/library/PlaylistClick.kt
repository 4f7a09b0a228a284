/*
 * Binds one playlist to a no-argument action that hands only its id to onPlaylistClick.
 */
package com.example.feature.library

import com.example.domain.model.Playlist

internal class PlaylistClick(
    private val onPlaylistClick: (String) -> Unit,
    private val playlist: Playlist
) : Function0<Unit> {
    override fun invoke() {
        onPlaylistClick(playlist.id)
    }
}
