/*
 * Maps an index to the per-playlist lambda's content type for items[index], which may be null.
 */
package com.example.feature.discover

import com.example.domain.model.Playlist

class PlaylistItemsContentType(
    private val contentType: (item: Playlist) -> Any?,
    private val items: List<Playlist>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType.invoke(items[index])
}
