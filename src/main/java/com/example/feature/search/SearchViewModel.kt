/*
 * Keeps the query, the scope and the latest search outcome in state flows, and derives uiState
 * from them and the repository's favourite ids. Every change goes through search, which cancels
 * the running job: typing waits TYPING_DELAY_MS, submits and scope changes search at once, and a
 * blank query returns to Idle without starting a job.
 */
package com.example.feature.search

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.example.core.media.PlaybackManager
import com.example.data.repository.MusicRepository
import com.example.data.repository.searchWithScope
import com.example.domain.model.PlaybackState
import com.example.domain.model.SearchResults
import com.example.domain.model.Track
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * Searches as the query is typed, in the chosen [SearchScope]. A submitted query (search key,
 * history entry or a tapped result) is recorded in the search history.
 */
class SearchViewModel(
    private val repository: MusicRepository,
    private val playbackManager: PlaybackManager
) : ViewModel() {

    private val _query = MutableStateFlow("")
    val query: StateFlow<String> = _query.asStateFlow()

    private val _searchScope = MutableStateFlow(SearchScope.ALL)
    val searchScope: StateFlow<SearchScope> = _searchScope.asStateFlow()

    /** Null while the query is blank; else the latest search's result. */
    private val result = MutableStateFlow<Result<SearchResults>?>(null)
    private val loading = MutableStateFlow(false)
    private var searchJob: Job? = null

    val playbackState: StateFlow<PlaybackState> = playbackManager.playbackState

    /** Past queries, newest first. */
    val searchHistory: StateFlow<List<String>> =
        repository.searchHistory.stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    /**
     * Loading wins over any stored result, so a search in progress hides the previous results.
     */
    val uiState: StateFlow<SearchUiState> = combine(result, loading, repository.favoriteIds) { r, isLoading, favoriteIds ->
        when {
            isLoading -> SearchUiState.Loading
            r == null -> SearchUiState.Idle
            r.isFailure -> SearchUiState.Error(r.exceptionOrNull()?.message ?: "Search failed")
            else -> SearchUiState.Success(r.getOrThrow(), favoriteIds)
        }
    }.stateIn(viewModelScope, SharingStarted.Eagerly, SearchUiState.Idle)

    /** The query field changed: searches again after a short pause in typing. */
    fun onQueryChange(query: String) {
        _query.value = query
        // Example: typing "a" then "ab" 100 ms apart cancels the first job during its delay, so
        // only "ab" is searched, 300 ms after the last key.
        search(TYPING_DELAY_MS)
    }

    /** Records [query] in the history, and searches it unless it is already the current query. */
    fun submitSearch(query: String) {
        // Compares the raw text; an equal query is recorded in history but not searched again.
        if (query != _query.value) {
            _query.value = query
            search(0)
        }
        viewModelScope.launch { repository.addSearchQuery(query) }
    }

    fun setSearchScope(scope: SearchScope) {
        // Reselecting the current scope does nothing; a new scope searches the current query at
        // once.
        if (scope == _searchScope.value) return
        _searchScope.value = scope
        search(0)
    }

    private fun search(delayMs: Long) {
        searchJob?.cancel()
        // Trimmed only for the search; the query flow keeps what the user typed, so "  " yields
        // Idle.
        val q = _query.value.trim()
        if (q.isEmpty()) {
            loading.value = false
            result.value = null
            return
        }
        // Set before the delay, so the spinner shows during the typing pause.
        loading.value = true
        val scope = _searchScope.value
        searchJob = viewModelScope.launch {
            delay(delayMs)
            // Exceptions from the flow become a failed Result, which uiState maps to Error; each
            // emission replaces the previous result.
            repository.searchWithScope(q, scope.name)
                .catch { emit(Result.failure(it)) }
                .collect { result.value = it }
            // Reached only when the flow completes; a cancelled job skips this line, and the
            // search that cancelled it sets loading itself.
            loading.value = false
        }
    }

    fun playTrack(track: Track, queue: List<Track>) = playbackManager.playTrack(track, queue)

    fun toggleFavorite(track: Track) {
        viewModelScope.launch { repository.toggleFavorite(track) }
    }

    fun deleteSearchQuery(query: String) {
        viewModelScope.launch { repository.deleteSearchQuery(query) }
    }

    fun clearSearchHistory() {
        viewModelScope.launch { repository.clearSearchHistory() }
    }

    private companion object {
        const val TYPING_DELAY_MS = 300L
    }
}
