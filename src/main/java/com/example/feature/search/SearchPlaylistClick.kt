/*
 * Hands the chosen playlist's id to onPlaylistClick when this no-argument click handler is
 * invoked.
 */
package com.example.feature.search

import com.example.domain.model.Playlist

/** Navigates to the selected playlist. */
private class SearchPlaylistClick(
    private val onPlaylistClick: (String) -> Unit,
    private val playlist: Playlist
) : () -> Unit {
    override fun invoke() {
        onPlaylistClick(playlist.id)
    }
}
