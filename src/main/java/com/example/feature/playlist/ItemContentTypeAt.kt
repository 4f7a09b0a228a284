/*
 * Turns a per-track content-type function into a lookup by list position.
 */
package com.example.feature.playlist

import com.example.domain.model.Track

internal class ItemContentTypeAt(
    private val contentType: (Track) -> Any?,
    private val items: List<Track>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
