package com.example.data.repository

import com.example.data.local.DiscoveredTrackEntity
import com.example.data.local.FavoriteTrackEntity
import com.example.data.local.GammaDatabase
import com.example.data.local.PlaylistEntity
import com.example.data.local.PlaylistItemEntity
import com.example.data.local.RecentPlaybackEntity
import com.example.data.local.SearchHistoryEntity
import com.example.data.local.TrackPlayStatEntity
import com.example.data.local.UploadedTrackEntity
import com.example.data.provider.MusicProvider
import com.example.domain.model.Album
import com.example.domain.model.Artist
import com.example.domain.model.DiscoverFeed
import com.example.domain.model.Playlist
import com.example.domain.model.Track
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import java.util.UUID

/**
 * The one place the screens get music from: the local database and the online provider.
 */
class MusicRepository(
    database: GammaDatabase,
    val provider: MusicProvider
) {
    val favoriteDao = database.favoriteDao()
    val recentPlaybackDao = database.recentPlaybackDao()
    val playlistDao = database.playlistDao()
    val searchHistoryDao = database.searchHistoryDao()
    val userPreferenceDao = database.userPreferenceDao()
    val uploadedTrackDao = database.uploadedTrackDao()
    val discoveryCacheDao = database.discoveryCacheDao()
    val trackPlayStatDao = database.trackPlayStatDao()

    val favoriteTracks: Flow<List<Track>> = FavoritesFlow(favoriteDao.getAllFavorites())
    val favoriteIds: Flow<Set<String>> = favoriteDao.getFavoriteIds().map { it.toSet() }
    val recentTracks: Flow<List<Track>> = RecentTracksFlow(recentPlaybackDao.getRecent(50))
    val mostPlayedTracks: Flow<List<Track>> = MostPlayedTracksFlow(trackPlayStatDao.getMostPlayed(25))
    val leastPlayedTracks: Flow<List<Track>> = LeastPlayedTracksFlow(trackPlayStatDao.getLeastPlayed(25))
    val userPlaylists: Flow<List<Playlist>> = UserPlaylistsFlow(playlistDao.getAllPlaylists())
    val searchHistory: Flow<List<String>> = SearchHistoryFlow(searchHistoryDao.getRecentSearches(20))
    val uploadedTracks: Flow<List<Track>> = UploadedTracksFlow(uploadedTrackDao.getAllUploaded(), this)
    val discoveryHistory: Flow<List<Track>> = DiscoveryHistoryFlow(discoveryCacheDao.getAllDiscovered(), this)

    /** The feed from the provider, with the most played tracks in front of its quick picks. */
    fun getDiscoverFeed(forceRefresh: Boolean, tastes: List<String>): Flow<Result<DiscoverFeed>> = flow {
        val localPicks = mostPlayedTracks.first().take(10)
        val uploads = uploadedTracks.first()
        val remote = provider.getDiscoverFeed(forceRefresh, tastes)
        emit(DiscoverFeedMerger().merge(remote, localPicks).map { it.copy(uploadedTracks = uploads) })
    }

    suspend fun tracksForGenre(genre: String): List<Track> = provider.tracksForGenre(genre)

    suspend fun artistById(artistId: String): Result<Artist> = provider.getArtist(artistId)

    suspend fun albumById(albumId: String): Result<Album> = provider.getAlbum(albumId)

    /** A user playlist with its items, else a curated one. */
    suspend fun getPlaylist(playlistId: String): Result<Playlist> {
        val local = playlistDao.getPlaylistById(playlistId) ?: return provider.getPlaylist(playlistId)
        val tracks = playlistDao.getPlaylistItemsSync(playlistId).map {
            Track(
                id = it.trackId, title = it.title, artist = it.artist, albumTitle = it.albumTitle,
                durationSeconds = it.durationSeconds, artworkUrl = it.artworkUrl, youtubeVideoId = it.youtubeVideoId
            )
        }
        return Result.success(
            Playlist(local.id, local.name, local.description, local.coverUrl, isLocal = true, tracks = tracks)
        )
    }

    fun getTrack(trackId: String): Result<Track> = provider.getTrack(trackId)

    suspend fun toggleFavorite(track: Track) {
        if (favoriteDao.isFavorite(track.id)) {
            favoriteDao.deleteFavorite(track.id)
        } else {
            favoriteDao.insertFavorite(
                FavoriteTrackEntity(
                    track.id, track.title, track.artist, track.artistId, track.albumTitle, track.albumId,
                    track.durationSeconds, track.artworkUrl, track.youtubeVideoId, track.genre, System.currentTimeMillis()
                )
            )
        }
    }

    /** Adds the track to recent playback and counts the play. */
    suspend fun recordPlayback(track: Track) {
        val now = System.currentTimeMillis()
        recentPlaybackDao.insertRecent(
            RecentPlaybackEntity(
                0, track.id, track.title, track.artist, track.albumTitle, track.durationSeconds,
                track.artworkUrl, track.youtubeVideoId, now
            )
        )
        if (trackPlayStatDao.incrementPlayCount(track.id, now) == 0) {
            trackPlayStatDao.insertStat(
                TrackPlayStatEntity(
                    track.id, track.title, track.artist, track.albumTitle, track.artworkUrl, track.youtubeVideoId,
                    track.durationSeconds, track.genre, track.audioFrequencyHz, 1, now
                )
            )
        }
    }

    suspend fun clearRecent() = recentPlaybackDao.clearRecent()

    suspend fun clearDiscoveryHistory() = discoveryCacheDao.clearDiscovered()

    suspend fun addSearchQuery(query: String) {
        if (query.isNotBlank()) searchHistoryDao.insertSearch(SearchHistoryEntity(0, query.trim(), System.currentTimeMillis()))
    }

    suspend fun deleteSearchQuery(query: String) = searchHistoryDao.deleteSearch(query)

    suspend fun clearSearchHistory() = searchHistoryDao.clearHistory()

    /** Returns the new playlist's id. */
    suspend fun createPlaylist(name: String, description: String = ""): String {
        val now = System.currentTimeMillis()
        val id = "local_" + UUID.randomUUID()
        playlistDao.insertPlaylist(PlaylistEntity(id, name, description, "", now, now))
        return id
    }

    suspend fun deletePlaylist(playlistId: String) = playlistDao.deletePlaylist(playlistId)

    suspend fun addTrackToPlaylist(playlistId: String, track: Track) {
        val position = playlistDao.getPlaylistItemsSync(playlistId).size
        playlistDao.insertPlaylistItem(
            PlaylistItemEntity(
                0, playlistId, track.id, track.title, track.artist, track.albumTitle, track.durationSeconds,
                track.artworkUrl, track.youtubeVideoId, position
            )
        )
    }

    fun toDomain(entity: UploadedTrackEntity): Track = Track(
        id = entity.id, title = entity.title, artist = entity.artist, durationSeconds = entity.durationSeconds,
        artworkUrl = entity.artworkUrl, youtubeVideoId = entity.youtubeVideoId, genre = entity.genre,
        audioFrequencyHz = entity.frequencyHz, localAudioUri = entity.localAudioUri, source = "upload"
    )

    fun toDomain(entity: DiscoveredTrackEntity): Track = Track(
        id = entity.trackId, title = entity.title, artist = entity.artist, artistId = entity.artistId,
        albumTitle = entity.albumTitle, albumId = entity.albumId, durationSeconds = entity.durationSeconds,
        artworkUrl = entity.artworkUrl, youtubeVideoId = entity.youtubeVideoId, genre = entity.genre,
        audioFrequencyHz = entity.frequencyHz, source = entity.source
    )

    fun Track.toDiscoveredEntity(category: String): DiscoveredTrackEntity = DiscoveredTrackEntity(
        id, title, artist, artistId, albumTitle, albumId, durationSeconds, artworkUrl, youtubeVideoId, genre,
        audioFrequencyHz, category, source, System.currentTimeMillis()
    )

    /** The placeholder tracks of early builds, which may still sit in an old discovery cache. */
    fun isLegacyMockTrack(id: String, title: String, artist: String): Boolean =
        LEGACY_MOCK_ID.matches(id) ||
            title.contains("Hyper-Velocity", ignoreCase = true) ||
            artist.contains("Kinetic Pulse", ignoreCase = true)

    private companion object {
        val LEGACY_MOCK_ID = Regex("trk_(sol|vek|lofi|aeth|kin)_0[12]")
    }
}
