/*
 * Turns a per-track key lambda into an index-based one; an index outside items throws.
 */
package com.example.feature.discover

import com.example.domain.model.Track

class PickItemsKey(
    private val key: ((item: Track) -> Any),
    private val items: List<Track>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key.invoke(items[index])
}
