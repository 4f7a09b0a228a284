/*
 * Lets a lazy list ask for a track's key by position; the returned keys must be unique in the
 * list.
 */
package com.example.feature.artist

import com.example.domain.model.Track

/**
 * Maps a list index to a track's key; index must lie within items.
 */
internal class TrackItemKey(private val key: (Track) -> Any, private val items: List<Track>) : (Int) -> Any {
    override fun invoke(index: Int) = this.key(this.items[index])
}
