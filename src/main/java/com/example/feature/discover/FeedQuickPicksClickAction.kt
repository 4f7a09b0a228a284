package com.example.feature.discover

import com.example.domain.model.DiscoverFeed
import com.example.domain.model.Track

/** Passes the clicked track together with the feed's quick picks. */
internal class FeedQuickPicksClickAction(
    val onTrackClick: (Track, List<Track>) -> Unit,
    val track: Track,
    val feed: DiscoverFeed
) : () -> Unit {

    /**
     * The quick picks are read from the held feed when clicked, not when this action is built.
     */
    override fun invoke() {
        onTrackClick(track, feed.quickPicks)
    }
}
