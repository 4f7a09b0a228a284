/*
 * Maps a list index to the key of the album at that index.
 */
package com.example.feature.search

import com.example.domain.model.Album

class AlbumItemKey(
    private val key: (Album) -> Any,
    private val albums: List<Album>
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(albums[index])
}
