/*
 * Content type lambda for recent tracks that places every track under one null type.
 */
package com.example.feature.discover

import com.example.domain.model.Track

object RecentTrackItemsNullContentType : (Track) -> Nothing? {
    /**
     * Returns null for every track, ignoring its contents.
     */
    override fun invoke(item: Track): Nothing? = null
}
