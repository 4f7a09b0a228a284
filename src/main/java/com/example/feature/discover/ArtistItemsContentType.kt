/*
 * Turns a per-artist content-type function into an index lookup; the index must lie within items.
 */
package com.example.feature.discover

import com.example.domain.model.Artist

class ArtistItemsContentType(
    private val contentType: ((Artist) -> Any?),
    private val items: List<Artist>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
