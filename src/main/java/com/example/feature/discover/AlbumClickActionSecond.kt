/*
 * Binds a click callback to one album and, when invoked, hands it that album's id.
 */
package com.example.feature.discover

import com.example.domain.model.Album

internal class AlbumClickActionSecond(
    val onAlbumClick: (String) -> Unit,
    val album: Album
) : () -> Unit {

    override fun invoke() {
        onAlbumClick(album.id)
    }
}
