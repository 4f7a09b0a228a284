/*
 * Index-based key adapter, like RecentTrackItemsKey, but visible only inside its own source file.
 */
package com.example.feature.discover

import com.example.domain.model.Track

/**
 * Maps a list index to the key of that track. idx must be within items.
 */
private class TrackKeyMapper(
    private val key: (Track) -> Any,
    private val items: List<Track>,
) : (Int) -> Any {
    override fun invoke(idx: Int): Any = key(items[idx])
}
