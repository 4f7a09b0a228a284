/*
 * Adapts a per-track content type lambda to the index form that lazy items takes, looking the
 * track up in items.
 */
package com.example.feature.discover

import com.example.domain.model.Track

class RecentTrackItemsContentType(
    private val contentType: (item: Track) -> Any?,
    private val items: List<Track>,
) : (Int) -> Any? {
    /**
     * Index must be within items; a null content type passes through.
     */
    override fun invoke(index: Int): Any? = contentType.invoke(items[index])
}
