/*
 * Orders tracks by the provider's relevance score for one fixed query.
 */
package com.example.data.provider

import com.example.domain.model.Track

class ScoreComparator(
    private val provider: YouTubeProvider,
    private val cleanQuery: String
) : Comparator<Track> {
    override fun compare(o1: Track, o2: Track): Int {
        val score1 = provider.scoreTrack(o1, cleanQuery)
        val score2 = provider.scoreTrack(o2, cleanQuery)
        // Swapped operands: scores 3 and 7 yield a positive result, so the track scoring 7 sorts
        // first.
        return score2.compareTo(score1) // Descending
    }
}
