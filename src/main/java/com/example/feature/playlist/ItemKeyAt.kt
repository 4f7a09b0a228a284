/*
 * Turns a per-track key function into a lookup by list position; indexes outside items throw.
 */
package com.example.feature.playlist

import com.example.domain.model.Track

internal class ItemKeyAt(
    private val key: (Track) -> Any,
    private val items: List<Track>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
