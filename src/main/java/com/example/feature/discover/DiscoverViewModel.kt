/*
 * Combines the repository's Discover feed, favorites, recent tracks and playlists with a genre
 * selection into one uiState flow, and passes playback and library edits on. The feed reloads when
 * the live tastes emit and on refresh. Each load cancels the previous job, so only the newest
 * collection writes feed. Genre picks run on their own and drop stale answers. uiState starts
 * eagerly in viewModelScope, so it stays current even with no collector.
 */
package com.example.feature.discover

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.example.core.media.PlaybackManager
import com.example.core.taste.TastePreferenceManager
import com.example.data.provider.YouTubeProvider
import com.example.data.repository.MusicRepository
import com.example.domain.model.DiscoverFeed
import com.example.domain.model.PlaybackState
import com.example.domain.model.Track
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/** Loads the Discover feed, the chosen genre's tracks and the local lists beside them. */
class DiscoverViewModel(
    private val repository: MusicRepository,
    private val playbackManager: PlaybackManager,
    private val tastes: TastePreferenceManager
) : ViewModel() {

    /**
     * Null until the first result, which shows as Loading; a later failure replaces a feed already
     * shown with Error.
     */
    private val feed = MutableStateFlow<Result<DiscoverFeed>?>(null)
    private val refreshing = MutableStateFlow(false)
    private val genre = MutableStateFlow(GenreState())
    /**
     * Held so that each load can cancel the one still running.
     */
    private var feedJob: Job? = null

    val playbackState: StateFlow<PlaybackState> = playbackManager.playbackState

    /**
     * The typed combine overloads take at most five flows, so genre and refreshing travel together
     * as one Pair.
     */
    val uiState: StateFlow<DiscoverUiState> = combine(
        feed, repository.favoriteIds, repository.recentTracks, repository.userPlaylists, combine(genre, refreshing, ::Pair)
    ) { result, favoriteIds, recent, playlists, (genreState, isRefreshing) ->
        when {
            result == null -> DiscoverUiState.Loading
            result.isFailure -> DiscoverUiState.Error(result.exceptionOrNull()?.message ?: "Could not load Discover")
            else -> DiscoverUiState.Success(
                result.getOrThrow(), favoriteIds, recent, playlists,
                genreState.name, genreState.tracks, genreState.loading, isRefreshing
            )
        }
    }.stateIn(viewModelScope, SharingStarted.Eagerly, DiscoverUiState.Loading)

    /**
     * collectLatest alone would not stop an earlier feed, because load only launches a job and
     * returns; the cancel inside load does that.
     */
    init {
        // The feed follows the live tastes: loaded now, and again when they change.
        viewModelScope.launch { tastes.liveTastes.collectLatest { load(false, it) } }
    }

    /** Loads the feed again; the daily chart is fetched anew. */
    fun refresh() = load(true, tastes.liveTastes.value)

    private fun load(forceRefresh: Boolean, liveTastes: List<String>) {
        feedJob?.cancel()
        // Set before the launch, so the next Success already carries isRefreshing for a forced
        // load.
        refreshing.value = forceRefresh
        feedJob = viewModelScope.launch {
            repository.getDiscoverFeed(forceRefresh, liveTastes)
                .catch { emit(Result.failure(it)) }
                .collect { feed.value = it }
            // Reached only when the flow completes; a load cancelled by a newer one skips this
            // line and leaves the newer flag in place.
            refreshing.value = false
        }
    }

    /** Chooses a mood or genre chip and loads its tracks. */
    fun selectGenre(name: String) {
        // Old tracks are cleared first, so the previous genre's list never shows under the new
        // name.
        genre.value = GenreState(name, emptyList(), loading = true)
        viewModelScope.launch {
            val tracks = repository.tracksForGenre(name)
            // Drops a stale answer: after picking Chill and then Focus, a late Chill result finds
            // the name Focus and is ignored.
            if (genre.value.name == name) genre.value = GenreState(name, tracks, loading = false)
        }
    }

    fun playTrack(track: Track, queue: List<Track>) = playbackManager.playTrack(track, queue)

    fun togglePlayPause() = playbackManager.togglePlayPause()

    fun toggleFavorite(track: Track) {
        viewModelScope.launch { repository.toggleFavorite(track) }
    }

    fun addToPlaylist(playlistId: String, track: Track) {
        viewModelScope.launch { repository.addTrackToPlaylist(playlistId, track) }
    }

    /** Creates a playlist named [name] that holds [track]. */
    fun createPlaylistWithTrack(name: String, track: Track) {
        viewModelScope.launch { repository.importTracksAsPlaylist(name, listOf(track)) }
    }

    /**
     * An empty name means no chip is chosen, matching Success's default.
     */
    private data class GenreState(val name: String = "", val tracks: List<Track> = emptyList(), val loading: Boolean = false)

    companion object {
        val MOODS = listOf("Chill", "Focus", "Workout", "Party", "Late Night")

        /** The genres the provider has search queries for. */
        val GENRES = YouTubeProvider.GENRE_QUERY_POOLS.keys.filterNot { it in MOODS }
    }
}
