/*
 * Captures a playlist with a click callback; invoking it passes only the playlist's id.
 */
package com.example.feature.discover

import com.example.domain.model.Playlist

internal class PlaylistClickAction(
    val onPlaylistClick: (String) -> Unit,
    val playlist: Playlist
) : () -> Unit {

    override fun invoke() {
        onPlaylistClick(playlist.id)
    }
}
