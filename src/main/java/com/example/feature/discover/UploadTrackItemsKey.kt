/*
 * Index-based key adapter for uploaded tracks; Compose requires the keys it returns to be unique
 * within the list.
 */
package com.example.feature.discover

import com.example.domain.model.Track

class UploadTrackItemsKey(
    private val key: ((item: Track) -> Any),
    private val items: List<Track>,
) : (Int) -> Any {
    /**
     * Index must lie in 0 until items.size, or the lookup throws.
     */
    override fun invoke(index: Int): Any = key.invoke(items[index])
}
