/*
 * Click callback that passes the bound album's id to the supplied handler.
 */
package com.example.feature.artist

import com.example.domain.model.Album

internal class AlbumClickAction(private val onAlbumClick: (String) -> Unit, private val album: Album) : () -> Unit {
    override fun invoke() {
        this.onAlbumClick(this.album.id)
    }
}
