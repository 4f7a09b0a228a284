/*
 * Content type lambda for quick picks that puts every track in one null type.
 */
package com.example.feature.discover

import com.example.domain.model.Track

object PickItemsNullContentType : (Track) -> Nothing? {
    /**
     * Yields null for any track.
     */
    override fun invoke(item: Track): Nothing? = null
}
