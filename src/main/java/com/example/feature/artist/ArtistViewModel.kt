/*
 * Starts the artist look-up once, in init, and keeps its Result in a flow that stays null until it
 * arrives. uiState combines that flow with the repository's favourite ids, so a change of
 * favourites yields a fresh Success for the same artist. Playback is read and driven through the
 * shared PlaybackManager.
 */
package com.example.feature.artist

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.example.core.media.PlaybackManager
import com.example.data.repository.MusicRepository
import com.example.domain.model.Artist
import com.example.domain.model.PlaybackState
import com.example.domain.model.Track
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/** Loads one artist through the repository's look-up, with the favourite marks of its tracks. */
class ArtistViewModel(
    artistId: String,
    private val repository: MusicRepository,
    private val playbackManager: PlaybackManager
) : ViewModel() {

    /**
     * Holds the look-up outcome; null while the look-up runs.
     */
    private val artist = MutableStateFlow<Result<Artist>?>(null)

    val playbackState: StateFlow<PlaybackState> = playbackManager.playbackState

    /**
     * Shared eagerly in viewModelScope, so it runs before any screen collects; combine waits for
     * both flows, so Loading stays until favoriteIds has emitted too.
     */
    val uiState: StateFlow<ArtistUiState> = combine(artist, repository.favoriteIds) { result, favoriteIds ->
        when {
            result == null -> ArtistUiState.Loading
            // Failures stop here, so getOrThrow below cannot throw; an exception with no message
            // falls back to the fixed text.
            result.isFailure -> ArtistUiState.Error(result.exceptionOrNull()?.message ?: "Could not load the artist")
            else -> ArtistUiState.Success(result.getOrThrow(), favoriteIds)
        }
    }.stateIn(viewModelScope, SharingStarted.Eagerly, ArtistUiState.Loading)

    init {
        viewModelScope.launch { artist.value = repository.artistById(artistId) }
    }

    fun playTrack(track: Track, queue: List<Track>) = playbackManager.playTrack(track, queue)

    fun toggleFavorite(track: Track) {
        viewModelScope.launch { repository.toggleFavorite(track) }
    }
}
