package com.example.data.repository

import com.example.domain.model.DiscoverFeed
import com.example.domain.model.Track

/**
 * Puts the local tracks in front of the feed's quick picks (first track per id wins)
 * and stores them on the feed. A failed result is passed through unchanged.
 */
internal class DiscoverFeedMerger {

    /**
     * Local picks are used as given; neither list is sorted here.
     */
    fun merge(
        remoteResult: Result<DiscoverFeed>,
        localPicksSnapshot: List<Track>
    ): Result<DiscoverFeed> {
        // Local [a, b] plus remote [b, c] gives [a, b, c].
        return remoteResult.map { result ->
            val combined = if (localPicksSnapshot.isNotEmpty())
                (localPicksSnapshot + result.quickPicks).distinctBy { it.id }
            else result.quickPicks

            // recommendedHistory is always overwritten by the snapshot, even an empty one.
            result.copy(
                quickPicks = combined,
                recommendedHistory = localPicksSnapshot
            )
        }
    }
}
