/*
 * Declares what the repository needs from an online music source: search, the Discover feed, genre
 * tracks, and look-ups of artists, albums, playlists and tracks by id. Most calls report failure
 * through Result, but tracksForGenre returns a plain list. getPlaylist and getTrack do not
 * suspend, so callers can use them outside a coroutine.
 */
package com.example.data.provider

import com.example.domain.model.Album
import com.example.domain.model.Artist
import com.example.domain.model.DiscoverFeed
import com.example.domain.model.Playlist
import com.example.domain.model.SearchResults
import com.example.domain.model.Track

/**
 * Where the repository gets music that is not stored on the device.
 */
interface MusicProvider {
    suspend fun search(query: String): Result<SearchResults>

    /** The sections of the Discover feed; [tastes] steer the online sections' queries. */
    suspend fun getDiscoverFeed(forceRefresh: Boolean, tastes: List<String>): Result<DiscoverFeed>

    suspend fun tracksForGenre(genre: String): List<Track>

    suspend fun getArtist(artistId: String): Result<Artist>

    suspend fun getAlbum(albumId: String): Result<Album>

    fun getPlaylist(playlistId: String): Result<Playlist>

    fun getTrack(trackId: String): Result<Track>
}
