/*
 * Maps a lazy-list index to a content type by passing the track at that index to contentType.
 */
package com.example.feature.library

import com.example.domain.model.Track

internal class LibraryScreenItemsContentType(
    private val contentType: (Track) -> Any,
    private val items: List<Track>,
) : (Int) -> Any {
    /**
     * index must lie within items; the content type is derived from the track at that index.
     */
    override fun invoke(index: Int): Any = contentType(items[index])
}
