/*
 * Maps an index to the non-null key that the per-playlist lambda gives for items[index].
 */
package com.example.feature.discover

import com.example.domain.model.Playlist

class PlaylistItemsKey(
    private val key: ((item: Playlist) -> Any),
    private val items: List<Playlist>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key.invoke(items[index])
}
