/*
 * Maps a list index to the content type of the album stored there.
 */
package com.example.feature.search

import com.example.domain.model.Album

class AlbumItemContentType(
    private val contentType: (Album) -> Any?,
    private val albums: List<Album>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(albums[index])
}
