package com.example.feature.library

import com.example.domain.model.Track

/** Resolves the lazy-list key of the item at the given index. */
internal class LibraryScreenItemsKey(
    private val key: (Track) -> Any,
    private val items: List<Track>,
) : (Int) -> Any {
    /**
     * index must lie within items; the key is taken from the track, so it follows the item rather
     * than its position.
     */
    override fun invoke(index: Int): Any = key(items[index])
}
