/*
 * Returns the key the function computes for the track at the given index.
 */
package com.example.feature.discover

import com.example.domain.model.Track

class TrackItemsKey(
    private val key: ((Track) -> Any),
    private val items: List<Track>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key(items[index])
    }
}
