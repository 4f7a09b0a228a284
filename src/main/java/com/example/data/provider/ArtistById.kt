/*
 * Looks up an artist in the curated catalog and returns a copy filled with every catalog track and
 * album bearing that artist id.
 */
package com.example.data.provider

import com.example.domain.model.Artist

import java.util.NoSuchElementException

internal suspend fun artistById(artistId: String): Result<Artist> {
    // Artist, tracks and albums come from the local curated catalog
    val match = CuratedFrequencies.artists.find { it.id == artistId }
    if (match != null) {
        // Both lists may be empty, and the lookup still succeeds.
        val fullArtist = match.copy(
            topTracks = CuratedFrequencies.allTracks.filter { it.artistId == artistId },
            albums = CuratedFrequencies.albums.filter { it.artistId == artistId }
        )
        return Result.success(fullArtist)
    }
    return Result.failure(NoSuchElementException("Artist $artistId not found in provider"))
}
