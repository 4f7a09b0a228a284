/*
 * Renders the Discover tab from the view model's UI state and the shared playback state.
 * DiscoverScreen draws the title bar with its refresh control, chooses between loading, error and
 * the feed, and owns two nullable holders: the track whose chart info is open, and the track
 * waiting to be added to a playlist. DiscoverFeedList builds one LazyColumn of chips, genre
 * results, the chart and the feed rows, and passes the holders down to the rows, which only set
 * them. The dialogs at the end of DiscoverScreen appear while a holder is non-null and clear it
 * when they close.
 */
package com.example.feature.discover

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.example.core.ui.GammaAddToPlaylistDialog
import com.example.core.ui.GammaDailyChartInfoDialog
import com.example.core.ui.GammaSectionHeader
import com.example.domain.model.Album
import com.example.domain.model.Track

/**
 * The Discover tab: mood and genre chips, the feed's sections and the local lists.
 * Tracks play with their list; artists, albums and playlists open by id.
 */
@Composable
fun DiscoverScreen(
    viewModel: DiscoverViewModel,
    onArtistClick: (String) -> Unit,
    onAlbumClick: (String) -> Unit,
    onPlaylistClick: (String) -> Unit,
    modifier: Modifier = Modifier
) {
    val state by viewModel.uiState.collectAsState()
    val playback by viewModel.playbackState.collectAsState()
    // Both holders survive recomposition and start empty; rows write a track into them, and the
    // dialogs below clear them again.
    val selectedChartTrackForInfo = remember { mutableStateOf<Track?>(null) }
    val trackForPlaylist = remember { mutableStateOf<Track?>(null) }
    // Kept stable per view model; every list on the tab plays a track through it, passing the list
    // the track came from as the queue.
    val onTrackClick: (Track, List<Track>) -> Unit = remember(viewModel) { { t, list -> viewModel.playTrack(t, list) } }

    Column(modifier.fillMaxSize()) {
        Row(Modifier.fillMaxWidth().padding(start = 16.dp, end = 8.dp, top = 8.dp), verticalAlignment = Alignment.CenterVertically) {
            Text("Discover", style = MaterialTheme.typography.headlineMedium, fontWeight = FontWeight.Bold, modifier = Modifier.weight(1f))
            // The spinner replaces the refresh button only while a loaded feed refreshes; in
            // Loading and Error the button stays, so a refresh can start from any state.
            if ((state as? DiscoverUiState.Success)?.isRefreshing == true) {
                CircularProgressIndicator(Modifier.padding(12.dp).size(24.dp), strokeWidth = 2.dp)
            } else {
                IconButton(onClick = viewModel::refresh) { Icon(Icons.Default.Refresh, contentDescription = "Refresh") }
            }
        }
        // Captured as s so that each branch can smart-cast the delegated state.
        when (val s = state) {
            DiscoverUiState.Loading -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                CircularProgressIndicator()
            }
            is DiscoverUiState.Error -> Column(Modifier.fillMaxSize(), Arrangement.Center, Alignment.CenterHorizontally) {
                Text(s.message)
                Button(onClick = viewModel::refresh) { Text("Retry") }
            }
            is DiscoverUiState.Success -> DiscoverFeedList(
                s, playback.currentTrack?.id, playback.isPlaying, viewModel, onTrackClick,
                onArtistClick, onAlbumClick, onPlaylistClick, selectedChartTrackForInfo, trackForPlaylist
            )
        }
    }

    // Each dialog is composed only while its holder is non-null. For onPlay, a track found in
    // dailyTop100 plays with the chart as its queue; one found only in genreTracks plays with that
    // list; one found in neither, or any track once the state is no longer Success, plays alone.
    // The chart is checked first, so a track in both lists plays with the chart.
    selectedChartTrackForInfo.value?.let { track ->
        GammaDailyChartInfoDialog(
            track = track,
            onDismiss = { selectedChartTrackForInfo.value = null },
            onPlay = {
                // The list the row belongs to (the chart, or the chosen genre's tracks) is the queue.
                val s = state as? DiscoverUiState.Success
                val lists = listOfNotNull(s?.feed?.dailyTop100, s?.genreTracks)
                onTrackClick(track, lists.firstOrNull { l -> l.any { it.id == track.id } } ?: listOf(track))
                selectedChartTrackForInfo.value = null
            }
        )
    }
    // Playlists come from the loaded state, or an empty list otherwise; picking or creating a
    // playlist calls the view model and then closes the dialog by clearing the holder.
    trackForPlaylist.value?.let { track ->
        GammaAddToPlaylistDialog(
            playlists = (state as? DiscoverUiState.Success)?.userPlaylists.orEmpty(),
            onDismiss = { trackForPlaylist.value = null },
            onPlaylistSelected = { viewModel.addToPlaylist(it.id, track); trackForPlaylist.value = null },
            onCreatePlaylist = { viewModel.createPlaylistWithTrack(it, track); trackForPlaylist.value = null }
        )
    }
}

/**
 * Builds the whole Discover list from one Success state. Each track list is deduplicated by id
 * before use because its ids become lazy keys, and Compose rejects a key that appears twice in one
 * lazy list.
 */
@Composable
private fun DiscoverFeedList(
    state: DiscoverUiState.Success,
    currentTrackId: String?,
    isPlaying: Boolean,
    viewModel: DiscoverViewModel,
    onTrackClick: (Track, List<Track>) -> Unit,
    onArtistClick: (String) -> Unit,
    onAlbumClick: (String) -> Unit,
    onPlaylistClick: (String) -> Unit,
    selectedChartTrackForInfo: MutableState<Track?>,
    trackForPlaylist: MutableState<Track?>
) {
    val feed = state.feed
    // Moods and genres both come from the view model's constants, and both chip rows call
    // selectGenre, so the two rows share one selection, state.selectedGenre.
    val moods = DiscoverViewModel.MOODS
    val genres = DiscoverViewModel.GENRES
    val picks = feed.quickPicks.distinctBy { it.id }
    val chart = feed.dailyTop100.distinctBy { it.id }
    val genreTracks = state.genreTracks.distinctBy { it.id }
    // Title-to-list pairs in a fixed order, with empty lists dropped; if hipHop is empty, the five
    // pairs shrink to four column items. Because the list is typed List<Any?>, the pairs are cast
    // back when they are keyed and drawn.
    val sections: List<Any?> = listOf(
        "Trending" to feed.trending, "Hip-Hop" to feed.hipHop, "Rock & Metal" to feed.rockMetal,
        "Pop" to feed.pop, "Classics" to feed.classics
    ).filter { it.second.isNotEmpty() }
    val recent = state.recentTracks.distinctBy { it.id }
    val uploads = feed.uploadedTracks.distinctBy { it.id }
    val rowPadding = PaddingValues(horizontal = 16.dp)
    val rowSpacing = Arrangement.spacedBy(12.dp)

    LazyColumn(Modifier.fillMaxSize().testTag("discover_list"), contentPadding = PaddingValues(bottom = 16.dp)) {
        // Both chip rows live in one column item and are keyed by the chip text itself, so the
        // entries within each row must be distinct strings.
        item(key = "chips") {
            Column(verticalArrangement = Arrangement.spacedBy(8.dp), modifier = Modifier.padding(vertical = 8.dp)) {
                LazyRow(contentPadding = rowPadding, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    items(moods.size, MoodChipKey({ it }, moods), MoodChipContentType(MoodChipNoContentType, moods)) {
                        MoodChipItem(moods, state.selectedGenre, viewModel::selectGenre)(this, it)
                    }
                }
                LazyRow(contentPadding = rowPadding, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    items(genres.size, GenreChipKey({ it }, genres), GenreChipContentType(GenreChipNoContentType, genres)) {
                        GenreChipItem(genres, state.selectedGenre, viewModel::selectGenre)(this, it)
                    }
                }
            }
        }
        // An empty selectedGenre means no genre is chosen and hides this block; otherwise exactly
        // one of the loading note, the empty note or the result rows follows the header.
        if (state.selectedGenre.isNotEmpty()) {
            header("genre_header", state.selectedGenre, "Tracks for ${state.selectedGenre}")
            when {
                // Loading is checked first, so a list that is still empty during the fetch shows
                // the loading note instead of the no-tracks note.
                state.isGenreLoading -> item(key = "genre_loading") { Note("Loading ${state.selectedGenre}…") }
                genreTracks.isEmpty() -> item(key = "genre_empty") { Note("No tracks found for ${state.selectedGenre}") }
                else -> items(
                    genreTracks.size, DiscoverItemsKey({ "genre_" + (it as Track).id }, genreTracks),
                    DiscoverItemsContentType(DiscoverItemsDefaultContentType.INSTANCE, genreTracks)
                ) {
                    // The genre list serves both as the rows and as the queue, so a tap plays
                    // through the genre results. Keys get a genre_ prefix, so a track that is also
                    // in the chart, say id t3, is keyed as genre_t3 and chart_t3 in the same
                    // column.
                    DiscoverTrackRow(
                        genreTracks, state, currentTrackId, isPlaying, onTrackClick, genreTracks, viewModel,
                        selectedChartTrackForInfo, trackForPlaylist
                    )(this, it)
                }
            }
        }
        // Like the other horizontal sections, the picks form one column item holding a LazyRow, so
        // their keys only need to be unique inside that row.
        if (picks.isNotEmpty()) {
            header("picks_header", "Quick Picks", "Your most played first")
            item(key = "picks") {
                LazyRow(contentPadding = rowPadding, horizontalArrangement = rowSpacing) {
                    items(picks.size, PickItemsKey({ it.id }, picks), PickItemsContentType(PickItemsNullContentType, picks)) {
                        PickItemsContent(picks, state, onTrackClick, feed)(this, it)
                    }
                }
            }
        }
        // Unlike the horizontal sections, the chart rows are direct column items, so their keys
        // share the column with the fixed header keys and carry the chart_ prefix.
        if (chart.isNotEmpty()) {
            header("chart_header", "Daily Top 100", "Today's chart")
            items(
                chart.size, DiscoverItemsKey({ "chart_" + (it as Track).id }, chart),
                DiscoverItemsContentType(DiscoverItemsDefaultContentType.INSTANCE, chart)
            ) {
                DiscoverTrackRow(
                    chart, state, currentTrackId, isPlaying, onTrackClick, chart, viewModel,
                    selectedChartTrackForInfo, trackForPlaylist
                )(this, it)
            }
        }
        // Adds one column item per non-empty section, keyed by its title; SectionKeyMapper casts
        // each entry back to a Pair to read that title.
        items(sections.size, SectionKeyMapper({ (it as Pair<*, *>).first as String }, sections), SectionContentTypeMapper(SectionNullContentType, sections)) { i ->
            @Suppress("UNCHECKED_CAST")
            val section = sections[i] as Pair<String, List<Track>>
            val title = section.first
            // Deduplicated here, inside the item, because the section pairs carry the raw feed
            // lists.
            val list = section.second.distinctBy { it.id }
            Column {
                // The count comes after deduplication, so a list of 12 entries with 2 repeated ids
                // reads as 10 tracks.
                GammaSectionHeader(title, "${list.size} tracks")
                LazyRow(contentPadding = rowPadding, horizontalArrangement = rowSpacing) {
                    items(list.size, TrackItemsKey({ it.id }, list), TrackItemsContentType(TrackItemsDefaultContentType.INSTANCE, list)) {
                        TrackItemContent(list, state, onTrackClick, list)(this, it)
                    }
                }
            }
        }
        // Recent tracks are read from the state, next to the feed, not from the feed itself.
        if (recent.isNotEmpty()) {
            header("recent_header", "Recently Played", "Pick up where you left off")
            item(key = "recent") {
                LazyRow(contentPadding = rowPadding, horizontalArrangement = rowSpacing) {
                    items(recent.size, RecentTrackItemsKey({ it.id }, recent), RecentTrackItemsContentType(RecentTrackItemsNullContentType, recent)) {
                        RecentTrackItemsContent(recent, state, onTrackClick).invoke(this, it)
                    }
                }
            }
        }
        if (uploads.isNotEmpty()) {
            header("uploads_header", "Your Uploads", "From this device")
            item(key = "uploads") {
                LazyRow(contentPadding = rowPadding, horizontalArrangement = rowSpacing) {
                    // An inline lambda that returns null serves as the content type, so every
                    // upload shares one type.
                    items(uploads.size, UploadTrackItemsKey({ it.id }, uploads), UploadTrackItemsContentType({ null }, uploads)) {
                        UploadTrackItemsContent(uploads, onTrackClick, feed).invoke(this, it)
                    }
                }
            }
        }
        // Artists, albums and playlists follow the same pattern, and their taps pass only the id
        // to the navigation callback.
        if (feed.artists.isNotEmpty()) {
            header("artists_header", "Artists", "Curated voices")
            item(key = "artists") {
                LazyRow(contentPadding = rowPadding, horizontalArrangement = rowSpacing) {
                    items(feed.artists.size, ArtistItemsKey({ it.id }, feed.artists),
                        ArtistItemsContentType(ArtistItemsDefaultContentType.INSTANCE, feed.artists)) {
                        ArtistItemContent(feed.artists, onArtistClick)(this, it)
                    }
                }
            }
        }
        if (feed.albums.isNotEmpty()) {
            header("albums_header", "Albums", "Full records")
            item(key = "albums") {
                LazyRow(contentPadding = rowPadding, horizontalArrangement = rowSpacing) {
                    // AlbumKeyMapper receives Any, so the item is cast back to Album to read its
                    // id.
                    items(feed.albums.size, AlbumKeyMapper({ (it as Album).id }, feed.albums),
                        AlbumContentTypeMapper(AlbumNullContentType, feed.albums)) {
                        AlbumItemContent(feed.albums, onAlbumClick)(this, it)
                    }
                }
            }
        }
        if (feed.playlists.isNotEmpty()) {
            header("playlists_header", "Playlists", "Hand-picked sets")
            item(key = "playlists") {
                LazyRow(contentPadding = rowPadding, horizontalArrangement = rowSpacing) {
                    items(feed.playlists.size, PlaylistItemsKey({ it.id }, feed.playlists),
                        PlaylistItemsContentType(PlaylistItemsNullContentType, feed.playlists)) {
                        PlaylistItemsContent(feed.playlists, onPlaylistClick).invoke(this, it)
                    }
                }
            }
        }
    }
}

/**
 * Adds one header item; each key passed in must be unique in the column, which the callers'
 * distinct names provide.
 */
private fun LazyListScope.header(key: String, title: String, subtitle: String) {
    item(key = key) { GammaSectionHeader(title, subtitle) }
}

/**
 * Padded status text used for the genre loading and empty messages.
 */
@Composable
private fun Note(text: String) {
    Text(text, style = MaterialTheme.typography.bodyMedium, modifier = Modifier.padding(horizontal = 16.dp, vertical = 12.dp))
}
