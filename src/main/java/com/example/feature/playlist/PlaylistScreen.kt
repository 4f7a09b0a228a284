/*
 * Shows one playlist from PlaylistViewModel's ui state. It shows a spinner while loading, the
 * error message on failure, and on success a lazy list with a header and one row per track.
 * Playback state is collected alongside, so rows receive the playing track's id and isPlaying.
 * Taps reach the view model's playTrack through onTrackClick. The back button is always shown
 * above whichever state is current.
 */
package com.example.feature.playlist

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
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
import com.example.domain.model.Track
import com.example.ui.theme.gammaTextPrimary
import com.example.ui.theme.gammaTextSecondary

/**
 * The Playlist page, over the tabs: artwork, title, description and the tracks; a tapped track
 * plays with the playlist's tracks as the queue.
 */
@Composable
fun PlaylistScreen(
    viewModel: PlaylistViewModel,
    onBack: () -> Unit,
    modifier: Modifier = Modifier
) {
    val state by viewModel.uiState.collectAsState()
    val playback by viewModel.playbackState.collectAsState()
    // Remembered per viewModel, so the lambda keeps its identity across recompositions and rows
    // are not handed a new callback each time.
    val onTrackClick: (Track, List<Track>) -> Unit = remember(viewModel) { { t, list -> viewModel.playTrack(t, list) } }

    Surface(modifier.fillMaxSize().testTag("playlist_page")) {
        Column(Modifier.fillMaxSize()) {
            IconButton(onClick = onBack) { Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back") }
            // Binding the state to s lets the smart casts to Error and Success hold inside each
            // branch.
            when (val s = state) {
                PlaylistUiState.Loading -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    CircularProgressIndicator()
                }
                is PlaylistUiState.Error -> Box(Modifier.fillMaxSize().padding(16.dp), contentAlignment = Alignment.Center) {
                    Text(s.message)
                }
                is PlaylistUiState.Success -> {
                    val playlist = s.playlist
                    // A user playlist may hold a track twice; its rows are shown once (row keys are track ids).
                    val tracks = playlist.tracks.distinctBy { it.id }
                    LazyColumn(Modifier.fillMaxSize(), contentPadding = PaddingValues(bottom = 16.dp)) {
                        item(key = "header") {
                            Column(Modifier.fillMaxWidth().padding(16.dp), Arrangement.spacedBy(8.dp), Alignment.CenterHorizontally) {
                                GammaArtwork(playlist.artworkUrl, playlist.title, Modifier.size(180.dp))
                                Text(
                                    playlist.title, color = gammaTextPrimary,
                                    style = MaterialTheme.typography.headlineMedium, fontWeight = FontWeight.Bold
                                )
                                // An empty or whitespace-only description is left out of the
                                // header.
                                if (playlist.description.isNotBlank()) {
                                    Text(playlist.description, color = gammaTextSecondary, style = MaterialTheme.typography.bodyMedium)
                                }
                                Text("${playlist.tracks.size} tracks", color = gammaTextSecondary, style = MaterialTheme.typography.bodySmall)
                            }
                        }
                        // The row content is built from the current playing id and isPlaying each
                        // time this branch recomposes, and it is shared by every row.
                        val rowContent = PlaylistItemContent(
                            tracks, s, playback.currentTrack?.id, playback.isPlaying, onTrackClick, playlist, viewModel
                        )
                        // Count, keys and content all come from the de-duplicated list, so each
                        // index maps to one distinct track id.
                        items(tracks.size, ItemKeyAt({ it.id }, tracks), ItemContentTypeAt(NullItemContentType, tracks)) {
                            rowContent(this, it)
                        }
                    }
                }
            }
        }
    }
}
