/*
 * Draws the app shell: the selected tab's screen and, layered over it in the same box, at most one
 * overlay screen opened by click callbacks. Every screen gets its view model built from the shared
 * AppContainer. Every click callback only sets the overlay state, which recomposes the content.
 * The now-playing strip sits above the navigation bar and reads the player's state flow directly.
 * Choosing a tab or pressing back clears the overlay.
 */
package com.example

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Explore
import androidx.compose.material.icons.filled.LibraryMusic
import androidx.compose.material.icons.filled.Pause
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.example.core.media.PlaybackManager
import com.example.feature.artist.ArtistScreen
import com.example.feature.artist.ArtistViewModel
import com.example.feature.discover.DiscoverScreen
import com.example.feature.discover.DiscoverViewModel
import com.example.feature.library.LibraryScreen
import com.example.feature.library.LibraryViewModel
import com.example.feature.search.SearchScreen
import com.example.feature.search.SearchViewModel
import com.example.feature.player.PlayerScreen
import com.example.feature.player.PlayerViewModel
import com.example.feature.playlist.PlaylistScreen
import com.example.feature.playlist.PlaylistViewModel
import com.example.feature.profile.ProfileScreen
import com.example.data.provider.YouTubeProvider
import com.example.ui.theme.GammaTheme

/** The bottom-bar tabs, Discover first. */
enum class GammaTab(val title: String, val icon: ImageVector) {
    /**
     * Declaration order is the order of the items in the navigation bar.
     */
    DISCOVER("Discover", Icons.Default.Explore),
    SEARCH("Search", Icons.Default.Search),
    LIBRARY("Library", Icons.Default.LibraryMusic),
    PROFILE("Profile", Icons.Default.Person)
}

/** The screens that open over the tabs from a click; back closes them. */
sealed class GammaOverlay {
    data class Artist(val artistId: String) : GammaOverlay()
    data class Playlist(val playlistId: String) : GammaOverlay()
    data object Player : GammaOverlay()
}

/** The whole app: one branch per tab and per overlay. */
@Composable
fun GammaAppContent(container: AppContainer) {
    // Saved across activity recreation, so a rotation keeps the chosen tab; Discover is the start
    // value.
    var tab by rememberSaveable { mutableStateOf(GammaTab.DISCOVER) }
    // Only remembered, not saved: an overlay that is open during recreation is dropped, and the
    // tab shows again.
    var overlay by remember { mutableStateOf<GammaOverlay?>(null) }
    val openArtist: (String) -> Unit = { overlay = GammaOverlay.Artist(it) }
    val openPlaylist: (String) -> Unit = { overlay = GammaOverlay.Playlist(it) }
    // An album opens on the Playlist page, with its tracks.
    val openAlbum: (String) -> Unit = openPlaylist
    val close = { overlay = null }
    // Back is intercepted only while an overlay is open; with none, back goes on to the activity's
    // default handling.
    BackHandler(enabled = overlay != null, onBack = close)

    GammaTheme {
        Scaffold(
            bottomBar = {
                Column {
                    // The Player is just another overlay, so back and tab clicks close it too.
                    NowPlayingBar(container.playbackManager, onOpen = { overlay = GammaOverlay.Player })
                    NavigationBar {
                        GammaTab.entries.forEach { t ->
                            NavigationBarItem(
                                selected = tab == t,
                                onClick = { tab = t; overlay = null },
                                icon = { Icon(t.icon, contentDescription = null) },
                                label = { Text(t.title) }
                            )
                        }
                    }
                }
            }
        ) { padding ->
            Box(Modifier.padding(padding).fillMaxSize()) {
                // Only the selected tab is composed; the unkeyed viewModel calls are keyed by
                // class, so each tab's view model survives switching away and back.
                when (tab) {
                    GammaTab.DISCOVER -> DiscoverScreen(
                        viewModel { DiscoverViewModel(container.repository, container.playbackManager, container.tastes) },
                        onArtistClick = openArtist,
                        onAlbumClick = openAlbum,
                        onPlaylistClick = openPlaylist
                    )
                    GammaTab.SEARCH -> SearchScreen(
                        viewModel { SearchViewModel(container.repository, container.playbackManager) },
                        onArtistClick = openArtist,
                        onPlaylistClick = openPlaylist,
                        onAlbumClick = openAlbum
                    )
                    // The context is read here, in composable scope, because the viewModel
                    // initializer lambda is not composable and cannot read LocalContext.
                    GammaTab.LIBRARY -> LibraryScreen(
                        LocalContext.current.let { context ->
                            viewModel { LibraryViewModel(container.repository, container.playbackManager, context) }
                        },
                        onPlaylistClick = openPlaylist
                    )
                    // Profile takes the container's parts directly and has no view model.
                    GammaTab.PROFILE -> ProfileScreen(container.playbackManager, container.tastes, container.repository.provider as YouTubeProvider)
                }
                // Drawn after the tab in the same Box, so the overlay covers it. Each key holds
                // the id: opening artist "a1" and then "a2" gives two view models, where an
                // unkeyed call would hand back the first one again.
                when (val o = overlay) {
                    is GammaOverlay.Artist -> ArtistScreen(
                        viewModel(key = "artist:${o.artistId}") { ArtistViewModel(o.artistId, container.repository, container.playbackManager) },
                        onAlbumClick = openAlbum,
                        onBack = close
                    )
                    is GammaOverlay.Playlist -> PlaylistScreen(
                        viewModel(key = "playlist:${o.playlistId}") { PlaylistViewModel(o.playlistId, container.repository, container.playbackManager) },
                        onBack = close
                    )
                    // The Player view model has no id, so one instance serves every opening.
                    GammaOverlay.Player -> PlayerScreen(viewModel { PlayerViewModel(container.playbackManager) }, onCollapse = close)
                    // No overlay: only the tab shows.
                    null -> Unit
                }
            }
        }
    }
}

/** The current track above the bottom bar: play/pause, and a click opens the Player. */
@Composable
fun NowPlayingBar(playbackManager: PlaybackManager, onOpen: () -> Unit) {
    val state by playbackManager.playbackState.collectAsState()
    // With no current track the strip draws nothing, so the bottom bar holds only the navigation
    // items.
    val track = state.currentTrack ?: return
    Surface(tonalElevation = 4.dp, modifier = Modifier.fillMaxWidth().clickable(onClick = onOpen)) {
        Row(Modifier.padding(start = 16.dp, end = 4.dp, top = 6.dp, bottom = 6.dp), verticalAlignment = Alignment.CenterVertically) {
            Column(Modifier.weight(1f)) {
                // Titles stay on one line and end in an ellipsis, so the strip keeps a fixed
                // height.
                Text(track.title, fontWeight = FontWeight.Bold, maxLines = 1, overflow = TextOverflow.Ellipsis)
                Text(track.artist, style = MaterialTheme.typography.bodySmall, maxLines = 1, overflow = TextOverflow.Ellipsis)
            }
            // The button consumes its own click, so tapping it toggles playback without opening
            // the Player.
            IconButton(onClick = playbackManager::togglePlayPause) {
                Icon(
                    if (state.isPlaying) Icons.Default.Pause else Icons.Default.PlayArrow,
                    contentDescription = if (state.isPlaying) "Pause" else "Play"
                )
            }
        }
    }
}
