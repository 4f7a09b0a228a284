/*
 * Lets a lazy list ask for an album's content type by position, through the wrapped per-album
 * function.
 */
package com.example.feature.artist

import com.example.domain.model.Album

/**
 * Maps a list index to an album's content type; index must lie within items.
 */
internal class AlbumItemContentType(private val contentType: (Album) -> Any?, private val items: List<Album>) : (Int) -> Any? {
    override fun invoke(index: Int) = this.contentType(this.items[index])
}
