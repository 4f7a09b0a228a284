/*
 * Loads one playlist, or an album in its place, once at construction and holds the outcome in a
 * nullable Result. uiState combines that Result with the repository's favourite ids, so a
 * favourite toggle re-emits Success without reloading the list. Play and favourite actions go
 * straight to PlaybackManager and MusicRepository.
 */
package com.example.feature.playlist

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.example.core.media.PlaybackManager
import com.example.data.repository.MusicRepository
import com.example.domain.model.Playlist
import com.example.domain.model.PlaybackState
import com.example.domain.model.Track
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * Loads one list of tracks by id: a user playlist with its items or a curated playlist (both
 * through `getPlaylist`), else an album with its tracks, shown as a playlist.
 */
class PlaylistViewModel(
    playlistId: String,
    private val repository: MusicRepository,
    private val playbackManager: PlaybackManager
) : ViewModel() {

    /**
     * Stays null until the single load started in init finishes.
     */
    private val playlist = MutableStateFlow<Result<Playlist>?>(null)

    val playbackState: StateFlow<PlaybackState> = playbackManager.playbackState

    val uiState: StateFlow<PlaylistUiState> = combine(playlist, repository.favoriteIds) { result, favoriteIds ->
        when {
            result == null -> PlaylistUiState.Loading
            result.isFailure -> PlaylistUiState.Error(result.exceptionOrNull()?.message ?: "Could not load the playlist")
            else -> PlaylistUiState.Success(result.getOrThrow(), favoriteIds)
        }
    }.stateIn(viewModelScope, SharingStarted.Eagerly, PlaylistUiState.Loading)

    init {
        // Runs once, so an Error state stays for this view model's whole lifetime.
        viewModelScope.launch { playlist.value = load(playlistId) }
    }

    /** The playlist, else the album of this id; a miss keeps the playlist look-up's failure. */
    private suspend fun load(id: String): Result<Playlist> {
        val found = repository.getPlaylist(id)
        if (found.isSuccess) return found
        // Example: for an album id, getPlaylist fails and albumById succeeds, so the album's
        // fields plus albumTracks become a Playlist; if the album look-up fails or gives nothing,
        // the first failure is returned.
        val album = repository.albumById(id).getOrNull() ?: return found
        return Result.success(
            Playlist(album.id, album.title, album.artist, album.artworkUrl, tracks = repository.albumTracks(album.id))
        )
    }

    fun playTrack(track: Track, queue: List<Track>) = playbackManager.playTrack(track, queue)

    fun toggleFavorite(track: Track) {
        viewModelScope.launch { repository.toggleFavorite(track) }
    }
}
