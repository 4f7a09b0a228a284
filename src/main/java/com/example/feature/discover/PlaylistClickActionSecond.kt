/*
 * Binds a click callback to one playlist and, when invoked, hands it that playlist's id.
 */
package com.example.feature.discover

import com.example.domain.model.Playlist

internal class PlaylistClickActionSecond(
    val onPlaylistClick: (String) -> Unit,
    val playlist: Playlist
) : () -> Unit {

    override fun invoke() {
        onPlaylistClick(playlist.id)
    }
}
