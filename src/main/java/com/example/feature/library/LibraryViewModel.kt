/*
 * Merges the repository's library flows with a screen-local state flow into a single uiState, and
 * turns screen actions into repository and playback calls launched in viewModelScope. Screen-only
 * fields (tab, dialog track, search results, download progress, message) live in screen, and the
 * list fields are overwritten from the repository on every emission. All downloads pass through
 * one mutex and so run one after another. Caught failures are shown through message until
 * dismissMessage clears it.
 */
package com.example.feature.library

import android.content.Context
import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.example.core.media.PlaybackManager
import com.example.core.ui.ImportPlatform
import com.example.core.ui.RelatablePlaylist
import com.example.data.repository.MusicRepository
import com.example.domain.model.PlaybackState
import com.example.domain.model.Playlist
import com.example.domain.model.Track
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * The Library's lists from the repository, and its actions: play, favourite, download (into
 * [context]'s files dir), upload, playlists (create, delete, import) and clearing history.
 */
class LibraryViewModel(
    private val repository: MusicRepository,
    private val playbackManager: PlaybackManager,
    context: Context
) : ViewModel() {
    /**
     * Keeps only the application context, so the context passed in is not retained by this view
     * model.
     */
    private val appContext = context.applicationContext

    /** The screen's own part of the state; the lists are filled in from the repository. */
    private val screen = MutableStateFlow(LibraryUiState())

    /** Downloads run one at a time. */
    private val downloads = Mutex()

    val playbackState: StateFlow<PlaybackState> = playbackManager.playbackState

    /**
     * The typed combine overloads take at most five flows, which is why there are two inner
     * combines. Each inner combine emits a function that copies its values into a state, and the
     * outer step applies both to the latest screen value. Nothing is emitted until every source
     * flow has emitted once, and until then uiState holds a fresh LibraryUiState(). distinctBy
     * keeps the first track per id, so history ids a, b, a show as a, b.
     */
    val uiState: StateFlow<LibraryUiState> = combine(
        combine(
            repository.favoriteTracks, repository.favoriteIds, repository.downloadedTracks,
            repository.discoveryHistory, repository.uploadedTracks
        ) { favorites, favoriteIds, downloaded, discovered, uploads ->
            { s: LibraryUiState ->
                s.copy(
                    favoriteTracks = favorites, favoriteIds = favoriteIds, downloadedTracks = downloaded,
                    discoveryHistory = discovered.distinctBy { it.id }, uploads = uploads
                )
            }
        },
        combine(
            repository.userPlaylists, repository.recentTracks, repository.mostPlayedTracks, repository.leastPlayedTracks
        ) { playlists, recent, most, least ->
            { s: LibraryUiState -> s.copy(playlists = playlists, history = recent.distinctBy { it.id }, mostPlayed = most, leastPlayed = least) }
        },
        screen
    ) { tracks, plays, s -> plays(tracks(s)) }
        .stateIn(viewModelScope, SharingStarted.Eagerly, LibraryUiState())

    fun selectTab(tab: LibraryTab) = screen.update { it.copy(selectedTab = tab) }

    fun playTrack(track: Track, queue: List<Track>) = playbackManager.playTrack(track, queue)

    /** Plays [tracks] in shuffle, starting from a random one. */
    fun shufflePlay(tracks: List<Track>) {
        // random() throws on an empty list, so there is nothing to play or shuffle.
        if (tracks.isEmpty()) return
        playbackManager.playTrack(tracks.random(), tracks)
        // Shuffle is only ever switched on here, never off: toggleShuffle runs only when the state
        // read right after playTrack shows it off.
        if (!playbackManager.playbackState.value.isShuffle) playbackManager.toggleShuffle()
    }

    fun toggleFavorite(track: Track) {
        viewModelScope.launch { repository.toggleFavorite(track) }
    }

    /** Fetches the track's audio into app storage; it is then listed under DOWNLOADED. */
    fun downloadTrack(track: Track) {
        viewModelScope.launch { download(track) }
    }

    /** Downloads every track of the playlist, one after another. */
    fun downloadPlaylist(playlistId: String) {
        viewModelScope.launch {
            // A failed track is reported and the loop goes on to the next one. The lock is
            // released between tracks, so other download requests may run in between.
            repository.getPlaylist(playlistId)
                .onSuccess { playlist -> playlist.tracks.forEach { download(it) } }
                .onFailure { notify("Could not open the playlist: ${it.message}") }
        }
    }

    private suspend fun download(track: Track) = downloads.withLock {
        screen.update { it.copy(downloadingTrackId = track.id) }
        // runCatching keeps a failure from skipping the next step, so downloadingTrackId is
        // cleared after success and failure alike.
        runCatching { repository.downloadTrack(track, appContext.filesDir) }
            .onFailure { notify("Download of \"${track.title}\" failed: ${it.message}") }
        screen.update { it.copy(downloadingTrackId = null) }
    }

    /** Copies the picked audio file into app storage as an uploaded track. */
    fun uploadTrack(uri: Uri) {
        viewModelScope.launch {
            // On success nothing in screen changes; the Uploads list in uiState comes only from
            // repository.uploadedTracks.
            runCatching { repository.uploadTrack(appContext.contentResolver, uri, appContext.filesDir) }
                .onFailure { notify("Upload failed: ${it.message}") }
        }
    }

    /** Takes the track out of Uploads, the one list whose rows offer Remove. */
    fun removeTrack(track: Track) {
        viewModelScope.launch { repository.deleteUploaded(track.id) }
    }

    fun createPlaylist(name: String, description: String) {
        // Both texts are trimmed first, so a blank name is passed on as an empty string, since
        // nothing here checks it.
        viewModelScope.launch { repository.createPlaylist(name.trim(), description.trim()) }
    }

    fun deletePlaylist(playlistId: String) {
        viewModelScope.launch { repository.deletePlaylist(playlistId) }
    }

    /** Opens (or, with null, closes) the add-to-playlist dialog. */
    fun showAddToPlaylist(track: Track?) = screen.update { it.copy(trackForPlaylist = track) }

    fun addToPlaylist(playlist: Playlist, track: Track) {
        viewModelScope.launch { repository.addTrackToPlaylist(playlist.id, track) }
    }

    fun createPlaylistWithTrack(name: String, track: Track) {
        viewModelScope.launch { repository.importTracksAsPlaylist(name, listOf(track)) }
    }

    /** Imports a Spotify or YouTube Music playlist link as a user playlist. */
    fun importPlaylistLink(link: String, name: String) {
        viewModelScope.launch {
            runCatching { repository.importPlaylist(link, name) }
                .onFailure { notify("Import failed: ${it.message}") }
        }
    }

    /** Searches the platform's playlists; the results go to the import dialog. */
    fun searchRelatable(platform: ImportPlatform, query: String) {
        viewModelScope.launch {
            // Results are rewrapped with the platform that was searched, and the new list replaces
            // earlier results rather than adding to them.
            runCatching { repository.searchRelatablePlaylists(platform.name.lowercase(), query) }
                .onSuccess { found ->
                    val playlists = found.map { RelatablePlaylist(it.id, it.title, it.description, it.artworkUrl, platform, it.tracks) }
                    screen.update { it.copy(relatablePlaylists = playlists) }
                }
                .onFailure { notify("Search failed: ${it.message}") }
        }
    }

    /** Keeps a relatable playlist's tracks as a user playlist named [title]. */
    fun importRelatable(title: String, tracks: List<Track>) {
        viewModelScope.launch { repository.importTracksAsPlaylist(title, tracks) }
    }

    fun clearHistory() {
        viewModelScope.launch { repository.clearRecent() }
    }

    fun clearDiscoveryHistory() {
        viewModelScope.launch { repository.clearDiscoveryHistory() }
    }

    fun dismissMessage() = screen.update { it.copy(message = null) }

    /**
     * message holds one notice, so a new one replaces any not yet dismissed; for example, only the
     * last of several failed playlist downloads is shown.
     */
    private fun notify(message: String) = screen.update { it.copy(message = message) }
}
