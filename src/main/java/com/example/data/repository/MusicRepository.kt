/*
 * Serves the screens from the local database and the MusicProvider. Reads are mostly Flows built
 * on DAO queries, writes are suspend functions that insert or delete rows, and online look-ups are
 * passed straight to the provider. Downloads are kept as one JSON array under a preference key
 * instead of in a table. Uploads and downloads copy audio into a directory the caller gives.
 * Playlist imports fetch JSON from the Spotify or YouTube Music host, parse it with
 * YouTubeProvider.parseVideos, and save the result as an ordinary user playlist.
 */
package com.example.data.repository

import android.content.ContentResolver
import android.net.Uri
import android.provider.OpenableColumns
import com.example.data.local.DiscoveredTrackEntity
import com.example.data.local.FavoriteTrackEntity
import com.example.data.local.GammaDatabase
import com.example.data.local.PlaylistEntity
import com.example.data.local.PlaylistItemEntity
import com.example.data.local.RecentPlaybackEntity
import com.example.data.local.SearchHistoryEntity
import com.example.data.local.TrackPlayStatEntity
import com.example.data.local.UploadedTrackEntity
import com.example.data.local.UserPreferenceEntity
import com.example.data.provider.CuratedFrequencies
import com.example.data.provider.MusicProvider
import com.example.data.provider.ServiceHosts
import com.example.data.provider.YouTubeProvider
import com.example.data.provider.httpText
import com.example.data.provider.urlEncode
import com.example.domain.model.Album
import com.example.domain.model.Artist
import com.example.domain.model.DiscoverFeed
import com.example.domain.model.Playlist
import com.example.domain.model.Track
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject
import java.io.File
import java.io.IOException
import java.net.URL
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

    /**
     * Property initializers run in declaration order, so these flows must stay below the DAO
     * fields they read. Moved above them, they would see a null DAO during construction.
     */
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
        // Only the first value of each local flow is taken, so the returned flow emits exactly
        // once. It does not update when play counts or uploads change later.
        val localPicks = mostPlayedTracks.first().take(10)
        val uploads = uploadedTracks.first()
        val remote = provider.getDiscoverFeed(forceRefresh, tastes)
        // Result.map changes only a success. A failed remote feed passes through as it is, without
        // the uploads.
        emit(DiscoverFeedMerger().merge(remote, localPicks).map { it.copy(uploadedTracks = uploads) })
    }

    suspend fun tracksForGenre(genre: String): List<Track> = provider.tracksForGenre(genre)

    suspend fun artistById(artistId: String): Result<Artist> = provider.getArtist(artistId)

    suspend fun albumById(albumId: String): Result<Album> = provider.getAlbum(albumId)

    /** The curated catalogue's tracks of this album. */
    fun albumTracks(albumId: String): List<Track> = CuratedFrequencies.allTracks.filter { it.albumId == albumId }

    /** A user playlist with its items, else a curated one. */
    suspend fun getPlaylist(playlistId: String): Result<Playlist> {
        // The check is whether a local row exists, not the id's prefix. Any id without a row goes
        // to the provider's look-up.
        val local = playlistDao.getPlaylistById(playlistId) ?: return provider.getPlaylist(playlistId)
        val tracks = playlistDao.getPlaylistItemsSync(playlistId).map {
            // An upload has no video: it plays from its copied file.
            val upload = if (it.youtubeVideoId.isEmpty()) uploadedTrackDao.getUploadedById(it.trackId) else null
            upload?.let(::toDomain) ?: Track(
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
        // A favourite row stores the track's details and the time it was added, so the list can be
        // shown without a network request.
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
        // The same timestamp goes into the recent-playback row and the play statistics.
        val now = System.currentTimeMillis()
        recentPlaybackDao.insertRecent(
            RecentPlaybackEntity(
                0, track.id, track.title, track.artist, track.albumTitle, track.durationSeconds,
                track.artworkUrl, track.youtubeVideoId, now
            )
        )
        // A result of 0 means no statistics row existed to update. In that case a new row is
        // inserted with a play count of 1.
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
        // Blank queries are ignored and the rest are stored trimmed, so "  lofi " is saved as
        // "lofi".
        if (query.isNotBlank()) searchHistoryDao.insertSearch(SearchHistoryEntity(0, query.trim(), System.currentTimeMillis()))
    }

    suspend fun deleteSearchQuery(query: String) = searchHistoryDao.deleteSearch(query)

    suspend fun clearSearchHistory() = searchHistoryDao.clearHistory()

    /** Returns the new playlist's id. */
    suspend fun createPlaylist(name: String, description: String = ""): String {
        val now = System.currentTimeMillis()
        // The "local_" prefix plus a random UUID keeps these ids apart from the "yt_" and
        // "upload_" ids. Created and updated times both start at the same now.
        val id = "local_" + UUID.randomUUID()
        playlistDao.insertPlaylist(PlaylistEntity(id, name, description, "", now, now))
        return id
    }

    suspend fun deletePlaylist(playlistId: String) = playlistDao.deletePlaylist(playlistId)

    suspend fun addTrackToPlaylist(playlistId: String, track: Track) {
        // The position is the current number of items, so a playlist with three items puts the new
        // track at position 3, at the end.
        val position = playlistDao.getPlaylistItemsSync(playlistId).size
        playlistDao.insertPlaylistItem(
            PlaylistItemEntity(
                0, playlistId, track.id, track.title, track.artist, track.albumTitle, track.durationSeconds,
                track.artworkUrl, track.youtubeVideoId, position
            )
        )
    }

    /** Tracks fetched into app storage by [downloadTrack], newest first (kept as JSON under one preference key). */
    val downloadedTracks: Flow<List<Track>> = userPreferenceDao.getPreference(DOWNLOADS_KEY).map { json ->
        val items = JSONArray(json ?: "[]")
        (0 until items.length()).map { items.getJSONObject(it).toDownloadedTrack() }
    }

    /** Fetches the track's audio from its stream URL into [dir]/downloads and lists it as downloaded. */
    suspend fun downloadTrack(track: Track, dir: File): Track {
        // The file is named by track id, so downloading the same track again writes over the same
        // file.
        val file = File(dir, "downloads/${track.id}.wav")
        withContext(Dispatchers.IO) {
            file.parentFile?.mkdirs()
            // A blank stream URL falls back to the stream host's URL for the video id. The bytes
            // are copied exactly as the host sends them.
            URL(track.streamUrl.ifBlank { ServiceHosts.streamUrl(track.youtubeVideoId) }).openStream().use { input ->
                file.outputStream().use { input.copyTo(it) }
            }
        }
        // Uri.fromFile gives a file URI. Because localAudioUri is now filled, TrackInfoProvider
        // treats the track as local.
        val downloaded = track.copy(isDownloaded = true, localAudioUri = Uri.fromFile(file).toString())
        // The new entry goes first and any older entry with the same id is dropped. The list
        // therefore stays newest first, with one entry per track.
        saveDownloads(listOf(downloaded) + downloadedTracks.first().filter { it.id != track.id })
        return downloaded
    }

    private suspend fun saveDownloads(tracks: List<Track>) {
        // The whole list is rewritten as one JSON string on every save. isDownloaded is not stored
        // because the reader always sets it to true.
        val items = JSONArray()
        tracks.forEach { t ->
            items.put(
                JSONObject()
                    .put("id", t.id).put("title", t.title).put("artist", t.artist).put("artistId", t.artistId)
                    .put("albumTitle", t.albumTitle).put("albumId", t.albumId).put("durationSeconds", t.durationSeconds)
                    .put("artworkUrl", t.artworkUrl).put("youtubeVideoId", t.youtubeVideoId).put("genre", t.genre)
                    .put("audioFrequencyHz", t.audioFrequencyHz).put("localAudioUri", t.localAudioUri).put("source", t.source)
            )
        }
        userPreferenceDao.setPreference(UserPreferenceEntity(DOWNLOADS_KEY, items.toString()))
    }

    /**
     * Missing fields fall back to "" or 0, the frequency to 432 and the source to "curated". An
     * entry without "id" throws, which fails the downloadedTracks flow.
     */
    private fun JSONObject.toDownloadedTrack() = Track(
        id = getString("id"), title = optString("title"), artist = optString("artist"), artistId = optString("artistId"),
        albumTitle = optString("albumTitle"), albumId = optString("albumId"), durationSeconds = optInt("durationSeconds"),
        artworkUrl = optString("artworkUrl"), youtubeVideoId = optString("youtubeVideoId"), genre = optString("genre"),
        audioFrequencyHz = optInt("audioFrequencyHz", 432), isDownloaded = true,
        localAudioUri = optString("localAudioUri"), source = optString("source", "curated")
    )

    /** Copies the audio file at [uri] into [dir]/uploads and keeps it as an uploaded track (named after the file). */
    suspend fun uploadTrack(resolver: ContentResolver, uri: Uri, dir: File): Track {
        val entity = withContext(Dispatchers.IO) {
            // The name comes from the resolver's display name, then the URI's last path segment,
            // then "Upload".
            val name = resolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)
                ?.use { if (it.moveToFirst()) it.getString(0) else null }
                ?: uri.lastPathSegment ?: "Upload"
            val id = "upload_" + UUID.randomUUID()
            // The extension comes from the name, or is "audio" when the name has no dot. So
            // "song.mp3" is stored as uploads/upload_<uuid>.mp3, and "voice" as
            // uploads/upload_<uuid>.audio.
            val file = File(dir, "uploads/$id.${name.substringAfterLast('.', "audio")}")
            file.parentFile?.mkdirs()
            (resolver.openInputStream(uri) ?: throw IOException("Cannot open $uri")).use { input ->
                file.outputStream().use { input.copyTo(it) }
            }
            // The title is the name without its extension, so "song.mp3" becomes "song". Uploads
            // start with the artist "Unknown Artist" and the frequency 432.
            UploadedTrackEntity(
                id, name.substringBeforeLast('.'), "Unknown Artist", 0, "", "", Uri.fromFile(file).toString(), "", 432,
                System.currentTimeMillis()
            )
        }
        // The row is inserted only after the copy has finished without throwing.
        uploadedTrackDao.insertUploaded(entity)
        return toDomain(entity)
    }

    /** Drops an uploaded track and its file. */
    suspend fun deleteUploaded(trackId: String) {
        // The file is deleted before the row is removed. A URI with no path skips the file
        // deletion, but the row is still removed.
        uploadedTrackDao.getUploadedById(trackId)?.let { Uri.parse(it.localAudioUri).path?.let { p -> File(p).delete() } }
        uploadedTrackDao.deleteUploaded(trackId)
    }

    /**
     * Imports the playlist behind a Spotify or YouTube Music [link] (its tracks come from that
     * platform's host) as a user playlist named [name], else its own title; returns its id.
     */
    suspend fun importPlaylist(link: String, name: String): String {
        // A Spotify link is checked first. "…spotify.com/playlist/abc123?si=x" yields "abc123",
        // and "…?list=PLabc" yields "PLabc". A link with neither throws IllegalArgumentException
        // before any request is made.
        val spotifyId = Regex("spotify\\.com/playlist/([A-Za-z0-9]+)").find(link)?.groupValues?.get(1)
        val youtubeId = Regex("[?&]list=([A-Za-z0-9_-]+)").find(link)?.groupValues?.get(1)
        val url = when {
            spotifyId != null -> "${ServiceHosts.spotifyBase}/playlist/$spotifyId"
            youtubeId != null -> "${ServiceHosts.youtubeMusicBase}/playlist/$youtubeId"
            else -> throw IllegalArgumentException("Not a Spotify or YouTube Music playlist link")
        }
        // The reply must contain "id" and "tracks", otherwise a JSONException reaches the caller.
        // A blank name is replaced by the platform's own title.
        val playlist = withContext(Dispatchers.IO) { JSONObject(httpText(url)).toPlatformPlaylist() }
        return importTracksAsPlaylist(name.ifBlank { playlist.title }, playlist.tracks, playlist.description)
    }

    /** Playlists on [platform] ("spotify" or "youtube_music") that match [query], with their tracks. */
    suspend fun searchRelatablePlaylists(platform: String, query: String): List<Playlist> = withContext(Dispatchers.IO) {
        // Every platform other than "spotify" uses the YouTube Music host. Both the platform and
        // the query are URL-encoded into the address.
        val base = if (platform == "spotify") ServiceHosts.spotifyBase else ServiceHosts.youtubeMusicBase
        val items = JSONObject(httpText("$base/playlists/search?platform=${urlEncode(platform)}&q=${urlEncode(query)}"))
            .getJSONArray("playlists")
        (0 until items.length()).map { items.getJSONObject(it).toPlatformPlaylist() }
    }

    /** Makes a user playlist named [name] that holds [tracks]; returns its id. */
    suspend fun importTracksAsPlaylist(name: String, tracks: List<Track>, description: String = ""): String {
        // Tracks are added one by one in list order, so their positions run 0, 1, 2 and so on.
        val id = createPlaylist(name, description)
        tracks.forEach { addTrackToPlaylist(id, it) }
        return id
    }

    private fun JSONObject.toPlatformPlaylist(): Playlist {
        // The playlist's cover is the first track's artwork, or "" when there are no tracks.
        val tracks = YouTubeProvider.parseVideos(getJSONArray("tracks"))
        return Playlist(
            getString("id"), optString("title"), optString("description"), tracks.firstOrNull()?.artworkUrl ?: "",
            tracks = tracks
        )
    }

    /**
     * The source "upload" and the copied file's URI make TrackInfoProvider show the track as
     * "Uploaded file".
     */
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

    /**
     * Each call stamps the current time and the given category onto the cached row.
     */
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
        // The same key is read by downloadedTracks and written by saveDownloads.
        const val DOWNLOADS_KEY = "downloaded_tracks"
        // matches() needs the whole id to fit. "trk_sol_01" and "trk_kin_02" count, but
        // "trk_sol_03" and "xtrk_sol_01" do not.
        val LEGACY_MOCK_ID = Regex("trk_(sol|vek|lofi|aeth|kin)_0[12]")
    }
}
