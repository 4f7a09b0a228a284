/*
 * Click handler made for each uploaded card; it queues the whole uploadedTracks list of the feed
 * passed in, so a newer feed reaches a card only through a new action.
 */
package com.example.feature.discover

import com.example.domain.model.DiscoverFeed
import com.example.domain.model.Track

/** Passes the clicked track together with the feed's uploaded tracks. */
internal class UploadTrackClickAction(
    val onTrackClick: (Track, List<Track>) -> Unit,
    val track: Track,
    val feed: DiscoverFeed
) : () -> Unit {

    /**
     * The uploaded tracks are read from the held feed when clicked, not when this action is built.
     */
    override fun invoke() {
        onTrackClick(track, feed.uploadedTracks)
    }
}
