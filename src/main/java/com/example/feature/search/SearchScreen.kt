/*
 * Renders the Search tab from SearchViewModel's state flows: a query field whose edits search
 * after a pause, a scope chip row, and below them whichever of history, spinner, error or results
 * uiState selects. Album, artist and playlist cards pass only their id to the navigation
 * callbacks. Lazy rows and columns get their keys and content types from small function objects,
 * and keys in the outer column carry a section prefix so they stay unique there. A MutableState
 * shared with the scope chips drives a no-internet dialog that is drawn after the column.
 */
package com.example.feature.search

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material.icons.filled.History
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.filled.SearchOff
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import com.example.core.ui.GammaEmptyState
import com.example.core.ui.GammaSectionHeader
import com.example.domain.model.Artist
import com.example.domain.model.SearchResults
import com.example.domain.model.Track
import com.example.ui.theme.gammaTextPrimary

/**
 * The Search tab: the query field, the scope chips, then the results (uploads, tracks, albums,
 * artists, playlists) or, while the query is blank, the search history. A tapped track plays with
 * the list it belongs to; albums, artists and playlists open by id.
 */
@Composable
fun SearchScreen(
    viewModel: SearchViewModel,
    onArtistClick: (String) -> Unit,
    onPlaylistClick: (String) -> Unit,
    onAlbumClick: (String) -> Unit,
    modifier: Modifier = Modifier
) {
    val context = LocalContext.current
    val state by viewModel.uiState.collectAsState()
    val history by viewModel.searchHistory.collectAsState()
    val playback by viewModel.playbackState.collectAsState()
    // Kept as a State rather than delegated, so children and click handlers read the query at the
    // moment they run.
    val queryState = viewModel.query.collectAsState()
    val searchScope = viewModel.searchScope.collectAsState()
    // Remembered per context; its value queries the system each time it is read, and reading it
    // does not schedule a recomposition.
    val isOnline = remember(context) { ConnectivityState(context) }
    // Shared with the scope chips; while it is true, the dialog at the end of this function is
    // shown.
    val showInternetDialog = remember { mutableStateOf(false) }
    // Remembered per view model, so rows that key their click handler on it keep the same handler
    // across recompositions.
    val onTrackClick: (Track, List<Track>) -> Unit = remember(viewModel) { { t, list -> viewModel.playTrack(t, list) } }
    // Enum order sets both the chip order and the index mapping used by the key and content type
    // objects.
    val scopes = SearchScope.entries

    Column(modifier.fillMaxSize()) {
        Text(
            "Search", style = MaterialTheme.typography.headlineMedium, fontWeight = FontWeight.Bold,
            modifier = Modifier.padding(start = 16.dp, end = 16.dp, top = 16.dp)
        )
        // Each edit goes to onQueryChange, which restarts the debounced search; the search key
        // submits the current text, which matches the view model's query, so it only records that
        // text in history.
        OutlinedTextField(
            value = queryState.value,
            onValueChange = viewModel::onQueryChange,
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp).testTag("search_field"),
            placeholder = { Text("Songs, artists, albums") },
            leadingIcon = { Icon(Icons.Default.Search, contentDescription = null) },
            trailingIcon = {
                if (queryState.value.isNotEmpty()) {
                    // Clearing passes an empty string, which the view model treats as a blank
                    // query and turns into Idle at once, without the typing delay.
                    IconButton(onClick = { viewModel.onQueryChange("") }) {
                        Icon(Icons.Default.Clear, contentDescription = "Clear query")
                    }
                }
            },
            singleLine = true,
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
            keyboardActions = KeyboardActions(onSearch = { viewModel.submitSearch(queryState.value) })
        )
        // The item classes are called, not passed: their compiled invoke takes the Composer.
        val scopeChip = SearchScopeItemContent(scopes, isOnline, viewModel, searchScope, showInternetDialog)
        // Chips are keyed by the enum name, which is unique per scope.
        LazyRow(contentPadding = PaddingValues(horizontal = 16.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            items(
                scopes.size, SearchKeyFunction({ (it as SearchScope).name }, scopes),
                SearchScopeItemsContentType(SearchNullContentType, scopes)
            ) { scopeChip(this, it) }
        }
        // Idle means a blank query, so the history stands in for results; Error shows the view
        // model's message; Success passes down only the current track id and the playing flag, so
        // each row works out whether it is the one playing.
        when (val s = state) {
            SearchUiState.Idle -> SearchHistoryList(history, viewModel)
            SearchUiState.Loading -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                CircularProgressIndicator()
            }
            is SearchUiState.Error -> GammaEmptyState("Search failed", s.message, Icons.Default.SearchOff)
            is SearchUiState.Success -> SearchResultsList(
                s, playback.currentTrack?.id, playback.isPlaying, viewModel, queryState, onTrackClick,
                onAlbumClick, onArtistClick, onPlaylistClick
            )
        }
    }

    if (showInternetDialog.value) {
        // Dismissing the dialog and pressing OK both just clear the flag; nothing else changes.
        AlertDialog(
            onDismissRequest = { showInternetDialog.value = false },
            confirmButton = { TextButton(onClick = { showInternetDialog.value = false }) { Text("OK") } },
            title = { Text("No internet connection") },
            text = { Text("YouTube search needs the internet. Until you are back online, results come from tracks found before.") }
        )
    }
}

/**
 * Lists recent queries under a header with a clear-all action; tapping an entry searches it again,
 * and the trailing icon removes it.
 */
@Composable
private fun SearchHistoryList(history: List<String>, viewModel: SearchViewModel) {
    // With no history yet, a prompt replaces the list and nothing below it is composed.
    if (history.isEmpty()) {
        GammaEmptyState("Search Gamma", "Find tracks, uploads, albums, artists and playlists", Icons.Default.Search)
        return
    }
    LazyColumn(Modifier.fillMaxSize(), contentPadding = PaddingValues(bottom = 16.dp)) {
        item(key = "history_header") {
            Row(Modifier.fillMaxWidth().padding(end = 8.dp), verticalAlignment = Alignment.CenterVertically) {
                Box(Modifier.weight(1f)) { GammaSectionHeader("Recent Searches") }
                TextButton(onClick = viewModel::clearSearchHistory) { Text("Clear all") }
            }
        }
        // The key is the entry text with a prefix, so entries must be distinct for the keys to
        // stay unique.
        items(
            history.size, SearchKeyFunction({ "history_$it" }, history),
            SearchContentTypeFunction(SearchNullContentType, history)
        ) { i ->
            val entry = history[i]
            // If the entry differs from the current query, submitSearch searches it at once;
            // either way, it is recorded in history again.
            Row(
                Modifier.fillMaxWidth().clickable { viewModel.submitSearch(entry) }.padding(start = 16.dp, end = 4.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(Icons.Default.History, contentDescription = null)
                Text(entry, color = gammaTextPrimary, modifier = Modifier.weight(1f).padding(horizontal = 12.dp))
                IconButton(
                    onClick = { viewModel.deleteSearchQuery(entry) },
                    content = SearchScreenComposables.historyDeleteIcon
                )
            }
        }
    }
}

/**
 * Lays the results out in a fixed order: uploads, other tracks, then horizontal rows of albums,
 * artists and playlists; a section appears only when it has items.
 */
@Composable
private fun SearchResultsList(
    state: SearchUiState.Success,
    currentTrackId: String?,
    isPlaying: Boolean,
    viewModel: SearchViewModel,
    queryState: State<String>,
    onTrackClick: (Track, List<Track>) -> Unit,
    onAlbumClick: (String) -> Unit,
    onArtistClick: (String) -> Unit,
    onPlaylistClick: (String) -> Unit
) {
    val results: SearchResults = state.results
    val uploaded = results.uploadedTracks
    val uploadedIds = uploaded.map { it.id }.toSet()
    // The uploads have their own section; the other tracks play as one list.
    val nonUploadedTracks = results.tracks.filter { it.id !in uploadedIds }
    // Example: uploadedTracks [a], tracks [a] and nothing else leaves nonUploadedTracks empty but
    // still shows the uploads section; only when all five lists are empty does the empty state
    // appear, quoting the query.
    if (uploaded.isEmpty() && nonUploadedTracks.isEmpty() && results.albums.isEmpty() &&
        results.artists.isEmpty() && results.playlists.isEmpty()
    ) {
        GammaEmptyState("No results", "Nothing matched \"${results.query}\"", Icons.Default.SearchOff)
        return
    }
    // Shared by the album, artist and playlist rows so the three rows line up.
    val rowPadding = PaddingValues(horizontal = 16.dp)
    val rowSpacing = Arrangement.spacedBy(12.dp)

    LazyColumn(Modifier.fillMaxSize(), contentPadding = PaddingValues(bottom = 16.dp)) {
        if (uploaded.isNotEmpty()) {
            header("uploads_header", "Your Uploads", "On this device")
            // The "upload_" prefix keeps these keys from clashing with header or track keys in the
            // same column.
            items(
                uploaded.size, SearchKeyFunction({ "upload_" + (it as Track).id }, uploaded),
                SearchListItemsContentType(SearchNullContentType, uploaded)
            ) {
                SearchUploadedTrackItem(it, uploaded, state, currentTrackId, isPlaying, viewModel, queryState, onTrackClick, results)
            }
        }
        if (nonUploadedTracks.isNotEmpty()) {
            // The tracks header comes from a shared composable holder instead of the header
            // helper.
            item(key = "tracks_header", content = SearchScreenComposables.tracksHeader)
            items(
                nonUploadedTracks.size, SearchKeyFunction({ "track_" + (it as Track).id }, nonUploadedTracks),
                SearchListItemsContentType(SearchNullContentType, nonUploadedTracks)
            ) {
                SearchNonUploadedTrackItem(
                    it, nonUploadedTracks, state, currentTrackId, isPlaying, viewModel, queryState, onTrackClick, nonUploadedTracks
                )
            }
        }
        if (results.albums.isNotEmpty()) {
            header("albums_header", "Albums", null)
            // One outer item holds the whole horizontal row, so the column treats all the albums
            // as a single entry.
            item(key = "albums") {
                LazyRow(contentPadding = rowPadding, horizontalArrangement = rowSpacing) {
                    // For each index, a content object is built over the album list and invoked
                    // with the item scope and the index; a click passes the album's id on.
                    items(
                        results.albums.size, AlbumItemKey({ it.id }, results.albums),
                        AlbumItemContentType(AlbumNullContentType, results.albums)
                    ) { AlbumItemContent(results.albums) { album -> onAlbumClick(album.id) }(this, it) }
                }
            }
        }
        if (results.artists.isNotEmpty()) {
            header("artists_header", "Artists", null)
            item(key = "artists") {
                LazyRow(contentPadding = rowPadding, horizontalArrangement = rowSpacing) {
                    // Artist keys come from the artist id; this row has its own key and content
                    // type helpers.
                    items(
                        results.artists.size, SearchSectionKeyFunction({ (it as Artist).id }, results.artists),
                        SearchSectionContentTypeFunction(SearchSectionNullContentType, results.artists)
                    ) { ArtistItemContent(results.artists) { artist -> onArtistClick(artist.id) }(this, it) }
                }
            }
        }
        if (results.playlists.isNotEmpty()) {
            header("playlists_header", "Playlists", null)
            item(key = "playlists") {
                LazyRow(contentPadding = rowPadding, horizontalArrangement = rowSpacing) {
                    items(
                        results.playlists.size, PlaylistItemKey({ it.id }, results.playlists),
                        PlaylistItemContentType(PlaylistNullContentType, results.playlists)
                    ) { PlaylistItemContent(results.playlists) { playlist -> onPlaylistClick(playlist.id) }(this, it) }
                }
            }
        }
    }
}

/**
 * Adds one keyed header item; the key must differ from every other key in the column.
 */
private fun LazyListScope.header(key: String, title: String, subtitle: String?) {
    item(key = key) { GammaSectionHeader(title, subtitle) }
}

/** Whether the system has a network with internet; read afresh each time, so at click time. */
private class ConnectivityState(context: Context) : State<Boolean> {
    /**
     * This can be null if the service is unavailable, in which case value reads false.
     */
    private val connectivity = context.getSystemService(ConnectivityManager::class.java)

    override val value: Boolean
        get() = connectivity?.getNetworkCapabilities(connectivity.activeNetwork)
            ?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true
}
