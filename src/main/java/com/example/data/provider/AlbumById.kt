package com.example.data.provider

import com.example.domain.model.Album

import java.util.NoSuchElementException

/**
 * The first album with a matching id wins; a miss is a failed Result.
 */
internal suspend fun albumById(albumId: String): Result<Album> {
    // Albums are looked up in the local curated catalog.
    return CuratedFrequencies.albums.find { it.id == albumId }
        ?.let { Result.success(it) }
        ?: Result.failure(NoSuchElementException("Album $albumId not found in provider"))
}
