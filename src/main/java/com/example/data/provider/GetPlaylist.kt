/*
 * Finds a curated playlist by exact id match, returning success on a hit and a
 * NoSuchElementException failure otherwise.
 */
package com.example.data.provider

import com.example.domain.model.Playlist

internal fun getPlaylist(playlistId: String): Result<Playlist> {
    val playlist = CuratedFrequencies.playlists.find { it.id == playlistId }
    if (playlist != null) {
        return Result.success(playlist)
    }
    return Result.failure(NoSuchElementException("Playlist $playlistId not found in provider"))
}
