/*
 * Calls the provider and, when it returns tracks, builds the candidate list from the curated and
 * fetched tracks. It drops excluded ids, titles and artists, then anything judged a collection or
 * mix, and stores the result on the manager. An empty fetch or a thrown exception leaves the
 * existing candidates unchanged.
 */
package com.example.core.media

import com.example.data.provider.CuratedFrequencies
import com.example.domain.model.Track
import kotlinx.coroutines.CoroutineScope

// Merges fetched tracks with the curated tracks in the background
internal class CandidateRefresh(
    private val provider: suspend () -> List<Track>,
    private val manager: PlaybackManager,
) {
    suspend fun invoke(scope: CoroutineScope) {
        try {
            val fetched = provider()
            if (fetched.isNotEmpty()) {
                // Track ids excluded from the candidates
                val excludeRawIds = setOf(
                    "trk_sol_01", "trk_sol_02",
                    "trk_vek_01", "trk_vek_02",
                    "trk_lofi_01", "trk_lofi_02",
                    "trk_aeth_01", "trk_aeth_02",
                    "trk_kin_01", "trk_kin_02"
                )

                // Curated tracks come first, so on an id clash distinctBy keeps the curated copy.
                val merged = (CuratedFrequencies.allTracks + fetched).distinctBy { it.id }
                    .filter { track ->
                        !excludeRawIds.contains(track.id) &&
                        !track.title.contains("Hyper-Velocity", ignoreCase = true) &&
                        !track.artist.contains("Kinetic Pulse", ignoreCase = true)
                    }
                    .filter { !SmartQueueEngine.isCollectionOrMix(it.title, it.durationSeconds) }

                // Replaces the whole list, even when filtering leaves it empty.
                manager.cachedCandidates = merged
            }
        } catch (e: Exception) {
            // Keep existing cached candidates on failure
        }
    }
}
