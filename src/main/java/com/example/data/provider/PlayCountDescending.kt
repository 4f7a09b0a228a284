package com.example.data.provider

import com.example.domain.model.Track

// Tracks without a positive play count are ranked as if they had 500,000,000 plays
class PlayCountDescending : Comparator<Track> {
    /**
     * Sorts by descending count. For example, 600,000,000 ranks above a missing count, and
     * 400,000,000 below it.
     */
    override fun compare(first: Track?, second: Track?): Int = compareValues(
        second!!.playCount?.takeIf { it > 0 } ?: 500000000L,
        first!!.playCount?.takeIf { it > 0 } ?: 500000000L
    )
}
