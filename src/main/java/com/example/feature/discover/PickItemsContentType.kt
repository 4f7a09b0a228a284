/*
 * Turns a per-track content-type lambda into an index-based one by looking up each index in the
 * items list.
 */
package com.example.feature.discover

import com.example.domain.model.Track

class PickItemsContentType(
    private val contentType: (item: Track) -> Any?,
    private val items: List<Track>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType.invoke(items[index])
}
