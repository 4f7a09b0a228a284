/*
 * Index-based content type adapter, like RecentTrackItemsContentType, but visible only inside its
 * own source file.
 */
package com.example.feature.discover

import com.example.domain.model.Track

/**
 * Maps a list index to that track's content type. idx must be within items.
 */
private class TrackContentTypeMapper(
    private val contentType: (Track) -> Any?,
    private val items: List<Track>,
) : (Int) -> Any? {
    override fun invoke(idx: Int): Any? = contentType(items[idx])
}
