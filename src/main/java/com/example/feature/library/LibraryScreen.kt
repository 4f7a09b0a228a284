/*
 * Builds the Library screen from a LibraryViewModel: a header with import, upload and new-playlist
 * buttons, an optional message bar, a row of tab chips and a lazy list for the selected tab, plus
 * the create, import and add-to-playlist dialogs. The screen collects uiState and playbackState.
 * libraryList picks the rows for state.selectedTab and hands each row a content class that reads
 * the State holder rather than a copy. Smaller composables draw list actions, smart playlist
 * headers and the new playlist dialog. The create and import dialogs show through saved local
 * flags, while the add-to-playlist dialog follows uiState's trackForPlaylist.
 */
package com.example.feature.library

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.FilledIconButton
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.example.core.ui.GammaAddToPlaylistDialog
import com.example.core.ui.GammaImportPlaylistDialog
import com.example.domain.model.Playlist
import com.example.domain.model.Track
import com.example.ui.theme.gammaPrimary
import com.example.ui.theme.gammaSurface
import com.example.ui.theme.gammaTextPrimary
import com.example.ui.theme.gammaTextSecondary

/**
 * The Library tab: chips for the six lists with their counts, the selected list (a tap plays it),
 * and the actions: import a playlist, upload music (the system's document picker), new playlist.
 * PLAYLISTS holds the smart playlists (most and least played) and the user's playlists, which
 * open through [onPlaylistClick] (by id).
 */
@Composable
fun LibraryScreen(
    viewModel: LibraryViewModel,
    onPlaylistClick: (String) -> Unit,
    modifier: Modifier = Modifier
) {
    // The State holder is kept as well as its value, because row content reads uiState.value
    // itself, both when composing and when tapped.
    val uiState = viewModel.uiState.collectAsState()
    // A snapshot for this composition, used to decide the layout and which dialogs show.
    val state = uiState.value
    val playback by viewModel.playbackState.collectAsState()
    // Remembered on viewModel, so every row gets the same callback instance and the row remember
    // keys built on it stay stable.
    val onTrackClick: (Track, List<Track>) -> Unit = remember(viewModel) { { t, queue -> viewModel.playTrack(t, queue) } }
    // rememberSaveable keeps an open dialog open across configuration changes such as rotation.
    var showCreate by rememberSaveable { mutableStateOf(false) }
    var showImport by rememberSaveable { mutableStateOf(false) }
    // OpenDocument yields null when the picker is cancelled, and only a chosen uri reaches
    // uploadTrack.
    val pickAudio = rememberLauncherForActivityResult(ActivityResultContracts.OpenDocument()) { uri ->
        uri?.let(viewModel::uploadTrack)
    }
    val tabs = LibraryTab.entries

    Column(modifier.fillMaxSize()) {
        Row(Modifier.fillMaxWidth().padding(start = 16.dp, end = 8.dp, top = 8.dp), verticalAlignment = Alignment.CenterVertically) {
            Text("Library", style = MaterialTheme.typography.headlineMedium, fontWeight = FontWeight.Bold, modifier = Modifier.weight(1f))
            IconButton(onClick = { showImport = true }, content = LibraryScreenComposables.importPlaylistIcon)
            // The MIME filter limits the picker to audio documents.
            IconButton(onClick = { pickAudio.launch(arrayOf("audio/*")) }, content = LibraryScreenComposables.uploadMusicIcon)
            IconButton(onClick = { showCreate = true }, content = LibraryScreenComposables.newPlaylistIcon)
        }
        // The row exists only while message is non-null; Dismiss leaves it to the view model to
        // clear the message.
        state.message?.let { message ->
            Row(Modifier.fillMaxWidth().padding(horizontal = 16.dp), verticalAlignment = Alignment.CenterVertically) {
                Text(message, color = gammaTextSecondary, style = MaterialTheme.typography.bodySmall, modifier = Modifier.weight(1f))
                TextButton(onClick = viewModel::dismissMessage) { Text("Dismiss") }
            }
        }
        LazyRow(contentPadding = PaddingValues(horizontal = 16.dp, vertical = 8.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // Chips are keyed by enum name, which is unique for each entry, so each chip keeps its
            // identity when the row is redrawn.
            items(tabs.size, TabsItemKey({ it.name }, tabs), TabsContentType(TabsDefaultContentType, tabs)) {
                TabChipItem(tabs, viewModel, uiState)(this, it)
            }
        }
        LazyColumn(Modifier.fillMaxSize().testTag("library_list"), contentPadding = PaddingValues(bottom = 16.dp)) {
            // A null currentTrack gives a null id, so no row is marked current.
            libraryList(state, uiState, playback.currentTrack?.id, playback.isPlaying, viewModel, onTrackClick, onPlaylistClick)
        }
    }

    // onCreate gets the name and description; the dialog hides itself by calling onDismiss after
    // it.
    if (showCreate) NewPlaylistDialog(onDismiss = { showCreate = false }, onCreate = viewModel::createPlaylist)
    if (showImport) {
        // relatablePlaylists is read from state, so search results show up as the view model
        // publishes them.
        GammaImportPlaylistDialog(
            onDismiss = { showImport = false },
            onImportLink = viewModel::importPlaylistLink,
            onSearchRelatable = viewModel::searchRelatable,
            relatablePlaylists = state.relatablePlaylists,
            onImportConfirmed = viewModel::importRelatable
        )
    }
    // Shown while trackForPlaylist is set; every way out, including picking or creating a
    // playlist, ends by passing null to showAddToPlaylist.
    state.trackForPlaylist?.let { track ->
        GammaAddToPlaylistDialog(
            playlists = state.playlists,
            onDismiss = { viewModel.showAddToPlaylist(null) },
            onPlaylistSelected = { viewModel.addToPlaylist(it, track); viewModel.showAddToPlaylist(null) },
            onCreatePlaylist = { viewModel.createPlaylistWithTrack(it, track); viewModel.showAddToPlaylist(null) }
        )
    }
}

/** The selected tab's rows. */
private fun LazyListScope.libraryList(
    state: LibraryUiState,
    uiState: State<LibraryUiState>,
    currentId: String?,
    isPlaying: Boolean,
    viewModel: LibraryViewModel,
    onTrackClick: (Track, List<Track>) -> Unit,
    onPlaylistClick: (String) -> Unit
) {
    // state.tracks is the list for every tab except PLAYLISTS, which draws mostPlayed, leastPlayed
    // and playlists instead.
    val tracks = state.tracks
    when (state.selectedTab) {
        // Track ids are the keys, so ids must be unique within a tab's list, because Compose
        // rejects duplicate keys.
        LibraryTab.FAVORITES -> items(tracks.size, LibraryScreenItemsKey({ it.id }, tracks), LibraryScreenItemsContentType({ "track" }, tracks)) {
            FavoritesItemContent(tracks, currentId, uiState, isPlaying, onTrackClick, viewModel)(this, it)
        }
        LibraryTab.DOWNLOADED -> items(tracks.size, LibraryScreenItemsKey({ it.id }, tracks), LibraryScreenItemsContentType({ "track" }, tracks)) {
            DownloadedItemContent(tracks, currentId, uiState, isPlaying, onTrackClick, viewModel)(this, it)
        }
        // Uploads use their own adapters; the key lambda casts each item back to Track.
        LibraryTab.UPLOADS -> items(tracks.size, TrackListKey({ (it as Track).id }, tracks), TrackListContentType(TrackListNullContentType, tracks)) {
            TrackListItem(tracks, currentId, uiState, isPlaying, onTrackClick, viewModel)(this, it)
        }
        // Both tabs share the same track rows and differ only in the clear action, which shows
        // only when the list has tracks.
        LibraryTab.DISCOVERY, LibraryTab.HISTORY -> {
            when (state.selectedTab) {
                LibraryTab.DISCOVERY -> if (tracks.isNotEmpty()) item(key = "clear") {
                    ListAction("Clear discovery history", viewModel::clearDiscoveryHistory, LibraryScreenComposables.clearDiscoveryHistoryIcon)
                }
                LibraryTab.HISTORY -> if (tracks.isNotEmpty()) item(key = "clear") {
                    ListAction("Clear history", viewModel::clearHistory, LibraryScreenComposables.clearHistoryIcon)
                }
                else -> Unit
            }
            items(tracks.size, LibraryScreenItemsKey({ it.id }, tracks), LibraryScreenItemsContentType({ "track" }, tracks)) {
                LibraryScreenItemContent(tracks, currentId, uiState, isPlaying, onTrackClick, viewModel)(this, it)
            }
        }
        LibraryTab.PLAYLISTS -> {
            val most = state.mostPlayed
            val least = state.leastPlayed
            // Each smart section appears only when its list is non-empty, which keeps most.first()
            // and least.first() from throwing.
            if (most.isNotEmpty()) {
                item(key = "most_header") {
                    // Play gets a click action built from the list's first track and uiState;
                    // shuffle hands the whole list to shufflePlay.
                    SmartPlaylistHeader(
                        "Most Played", "smart_most", "${most.size} tracks, most played first",
                        MostPlayedTrackClick(onTrackClick, most.first(), uiState)
                    ) { viewModel.shufflePlay(most) }
                }
                // Prefixes keep keys unique when one track is in both lists: id a becomes most_a
                // here and least_a below.
                items(most.size, LibraryScreenItemsKey({ "most_" + it.id }, most), LibraryScreenItemsContentType({ "track" }, most)) {
                    // These rows take the composer and a changed mask of 0 directly, so their own
                    // invoke compares scope and index.
                    MostPlayedItemContent(most, currentId, uiState, isPlaying, onTrackClick, viewModel).invoke(this, it, currentComposer, 0)
                }
            }
            if (least.isNotEmpty()) {
                item(key = "least_header") {
                    SmartPlaylistHeader(
                        "Least Played", "smart_least", "${least.size} tracks, least played first",
                        LeastPlayedTrackClick(onTrackClick, least.first(), uiState)
                    ) { viewModel.shufflePlay(least) }
                }
                items(least.size, LibraryScreenItemsKey({ "least_" + it.id }, least), LibraryScreenItemsContentType({ "track" }, least)) {
                    LeastPlayedItemContent(least, currentId, uiState, isPlaying, onTrackClick, viewModel).invoke(this, it, currentComposer, 0)
                }
            }
            val playlists = state.playlists
            if (playlists.isEmpty()) {
                // With no user playlists, one empty-state item stands in for the list; the smart
                // sections above still show.
                item(key = "soundwaves", content = LibraryScreenComposables.soundwavesEmptyState)
            } else {
                // The playlist_ prefix keeps playlist keys apart from the track keys in the same
                // list.
                items(playlists.size, SectionItemKey({ "playlist_" + (it as Playlist).id }, playlists),
                    PlaylistListContentType(PlaylistListNullContentType, playlists)) {
                    PlaylistListItem(playlists, onPlaylistClick, viewModel)(this, it)
                }
            }
        }
    }
    // PLAYLISTS is left out because it has its own empty state; since the clear action needs
    // tracks, it never shows together with this text.
    if (tracks.isEmpty() && state.selectedTab != LibraryTab.PLAYLISTS) {
        item(key = "empty") {
            Text(
                "Nothing under ${state.selectedTab.title} yet.",
                color = gammaTextSecondary,
                modifier = Modifier.padding(horizontal = 16.dp, vertical = 24.dp)
            )
        }
    }
}

/** A list's action, e.g. clearing it: its icon button with a label. */
@Composable
private fun ListAction(label: String, onClick: () -> Unit, icon: @Composable () -> Unit) {
    // The label takes the spare width, which pushes the button to the end of the row.
    Row(Modifier.fillMaxWidth().padding(start = 16.dp, end = 8.dp), verticalAlignment = Alignment.CenterVertically) {
        Text(label, color = gammaTextSecondary, style = MaterialTheme.typography.bodyMedium, modifier = Modifier.weight(1f))
        IconButton(onClick = onClick, content = icon)
    }
}

/** A smart playlist's title, with play (in order) and shuffle. */
@Composable
private fun SmartPlaylistHeader(title: String, tag: String, subtitle: String, onPlay: () -> Unit, onShuffle: () -> Unit) {
    // The tag lets tests find each header, such as smart_most or smart_least.
    Row(
        Modifier.fillMaxWidth().padding(start = 16.dp, end = 8.dp, top = 12.dp).testTag(tag),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(Modifier.weight(1f)) {
            Text(title, color = gammaTextPrimary, style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold)
            Text(subtitle, color = gammaTextSecondary, style = MaterialTheme.typography.bodySmall)
        }
        IconButton(onClick = onShuffle, content = LibraryScreenComposables.shuffleSmartPlaylistIcon)
        FilledIconButton(
            onClick = onPlay,
            colors = IconButtonDefaults.filledIconButtonColors(containerColor = gammaPrimary),
            content = LibraryScreenComposables.playSmartPlaylistIcon
        )
    }
}

/** "New Frequency Wave": a name and an optional description. */
@Composable
private fun NewPlaylistDialog(onDismiss: () -> Unit, onCreate: (String, String) -> Unit) {
    // Saved across configuration changes; reopening starts empty again, because the saved text
    // leaves with the dialog when it is hidden.
    var name by rememberSaveable { mutableStateOf("") }
    var description by rememberSaveable { mutableStateOf("") }
    // Confirm stays disabled while name is blank, such as three spaces, so onCreate always gets a
    // name with a non-space character; the description may still be empty.
    AlertDialog(
        onDismissRequest = onDismiss,
        containerColor = gammaSurface,
        title = LibraryScreenComposables.newFrequencyWaveTitle,
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                OutlinedTextField(
                    value = name, onValueChange = { name = it }, label = LibraryScreenComposables.playlistNameLabel,
                    singleLine = true, modifier = Modifier.testTag("new_playlist_name")
                )
                OutlinedTextField(
                    value = description, onValueChange = { description = it }, label = LibraryScreenComposables.descriptionLabel,
                    modifier = Modifier.testTag("new_playlist_description")
                )
            }
        },
        confirmButton = {
            TextButton(
                onClick = { onCreate(name, description); onDismiss() },
                enabled = name.isNotBlank(),
                content = LibraryScreenComposables.createButtonText
            )
        },
        dismissButton = { TextButton(onClick = onDismiss, content = LibraryScreenComposables.cancelButtonText) }
    )
}
