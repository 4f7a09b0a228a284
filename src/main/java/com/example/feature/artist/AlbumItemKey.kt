/*
 * Lets a lazy list ask for an album's key by position; the returned keys must be unique within the
 * list.
 */
package com.example.feature.artist

import com.example.domain.model.Album

/**
 * Maps a list index to an album's key; index must lie within items.
 */
internal class AlbumItemKey(private val key: (Album) -> Any, private val items: List<Album>) : (Int) -> Any {
    override fun invoke(index: Int) = this.key(this.items[index])
}
