/*
 * Index-based content type adapter for uploaded tracks, reading the track at index from items.
 */
package com.example.feature.discover

import com.example.domain.model.Track

class UploadTrackItemsContentType(
    private val contentType: (item: Track) -> Any?,
    private val items: List<Track>,
) : (Int) -> Any? {
    /**
     * Passes the result through unchanged, so a null content type stays null.
     */
    override fun invoke(index: Int): Any? = contentType.invoke(items[index])
}
