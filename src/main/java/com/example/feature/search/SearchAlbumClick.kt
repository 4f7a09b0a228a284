/*
 * Hands the chosen album's id to onAlbumClick when invoked as a click handler.
 */
package com.example.feature.search

import com.example.domain.model.Album

/** Navigates to the selected album. */
private class SearchAlbumClick(
    private val onAlbumClick: (String) -> Unit,
    private val album: Album
) : () -> Unit {
    override fun invoke() {
        onAlbumClick(album.id)
    }
}
