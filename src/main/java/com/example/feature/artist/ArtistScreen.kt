/*
 * Renders the Artist page from the view model's UI state and the shared playback state. Both are
 * collected as Compose state, so the page recomposes on every emission. ArtistScreen keeps the
 * back button above all three states and hands a Success to ArtistContent, together with the
 * playing track's id and the play flag. ArtistContent builds one LazyColumn: a header item, each
 * top track as its own column item, and the albums as a single item that holds a horizontal
 * LazyRow. Keys and content types reach the lazy lists through small adapter objects that map an
 * index back into the same list.
 */
package com.example.feature.artist

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.example.core.ui.GammaArtwork
import com.example.core.ui.GammaSectionHeader
import com.example.domain.model.Track
import com.example.ui.theme.gammaTextPrimary

/**
 * The Artist page, over the tabs: picture and name, the top tracks (a tap plays them as the
 * queue) and the albums (a tap opens the album by id).
 */
@Composable
fun ArtistScreen(
    viewModel: ArtistViewModel,
    onAlbumClick: (String) -> Unit,
    onBack: () -> Unit,
    modifier: Modifier = Modifier
) {
    val state by viewModel.uiState.collectAsState()
    val playback by viewModel.playbackState.collectAsState()
    // Remembered per view model, so the same lambda instance reaches every row across
    // recompositions; it forwards the tapped track and its list to playTrack.
    val onTrackClick: (Track, List<Track>) -> Unit = remember(viewModel) { { t, list -> viewModel.playTrack(t, list) } }

    Surface(modifier.fillMaxSize().testTag("artist_page")) {
        Column(Modifier.fillMaxSize()) {
            IconButton(onClick = onBack) { Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back") }
            // The delegated state is read once into s so that the smart casts to Error and Success
            // hold inside each branch.
            when (val s = state) {
                ArtistUiState.Loading -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    CircularProgressIndicator()
                }
                is ArtistUiState.Error -> Box(Modifier.fillMaxSize().padding(16.dp), contentAlignment = Alignment.Center) {
                    Text(s.message)
                }
                is ArtistUiState.Success -> ArtistContent(
                    s, playback.currentTrack?.id, playback.isPlaying, onTrackClick, onAlbumClick, viewModel
                )
            }
        }
    }
}

/**
 * Draws one loaded artist. The item-content objects are rebuilt on each composition and invoked
 * inside the lazy blocks as content(this, index).
 */
@Composable
private fun ArtistContent(
    state: ArtistUiState.Success,
    currentTrackId: String?,
    isPlaying: Boolean,
    onTrackClick: (Track, List<Track>) -> Unit,
    onAlbumClick: (String) -> Unit,
    viewModel: ArtistViewModel
) {
    val artist = state.artist
    val tracks = artist.topTracks
    val albums = artist.albums
    // Built with the same tracks list that the column iterates, so an index handed out by items
    // points at the same track in the content and in the key adapter.
    val trackContent = TrackItemContent(tracks, state, currentTrackId, isPlaying, onTrackClick, artist, viewModel)
    val albumContent = AlbumItemContent(albums, onAlbumClick)

    LazyColumn(Modifier.fillMaxSize(), contentPadding = PaddingValues(bottom = 16.dp)) {
        // For an artist with no tracks and no albums, the header is the only item shown.
        item(key = "header") {
            Column(Modifier.fillMaxWidth().padding(16.dp), Arrangement.spacedBy(12.dp), Alignment.CenterHorizontally) {
                GammaArtwork(artist.imageUrl, artist.name, Modifier.size(160.dp), CircleShape)
                Text(
                    artist.name, color = gammaTextPrimary,
                    style = MaterialTheme.typography.headlineMedium, fontWeight = FontWeight.Bold
                )
            }
        }
        // Each section, its heading included, is left out entirely when its list is empty, so no
        // heading stands over nothing.
        if (tracks.isNotEmpty()) {
            item(key = "tracks_header") { GammaSectionHeader("Top Tracks") }
            // Tracks are direct column items. TrackItemKey turns each index back into
            // tracks[index].id, so ids must be unique in the list, because Compose rejects a key
            // used twice in one lazy list. With TrackDefaultContentType every row shares the null
            // content type.
            items(tracks.size, TrackItemKey({ it.id }, tracks), TrackItemContentType(TrackDefaultContentType, tracks)) {
                trackContent(this, it)
            }
        }
        if (albums.isNotEmpty()) {
            item(key = "albums_header") { GammaSectionHeader("Albums") }
            // All albums go into one column item that holds a LazyRow, so the row scrolls sideways
            // while the page scrolls down; album keys only need to be unique inside that row.
            item(key = "albums") {
                LazyRow(contentPadding = PaddingValues(horizontal = 16.dp), horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                    items(albums.size, AlbumItemKey({ it.id }, albums), AlbumItemContentType(AlbumDefaultContentType, albums)) {
                        albumContent(this, it)
                    }
                }
            }
        }
    }
}
