/*
 * Adapts a per-track key lambda to the index form that lazy items takes; Compose requires those
 * keys to be unique within the list.
 */
package com.example.feature.discover

import com.example.domain.model.Track

class RecentTrackItemsKey(
    private val key: ((item: Track) -> Any),
    private val items: List<Track>,
) : (Int) -> Any {
    /**
     * Index must be within items; the key comes from that track.
     */
    override fun invoke(index: Int): Any = key.invoke(items[index])
}
