/*
 * Lets a lazy list ask for a track's content type by position, through the wrapped per-track
 * function.
 */
package com.example.feature.artist

import com.example.domain.model.Track

/**
 * Maps a list index to a track's content type; index must lie within items.
 */
internal class TrackItemContentType(private val contentType: (Track) -> Any?, private val items: List<Track>) : (Int) -> Any? {
    override fun invoke(index: Int) = this.contentType(this.items[index])
}
