/*
 * Builds the add-to-playlist dialog inside GammaDialogPanel. When the user has playlists, a
 * scrollable list with a capped height comes first, then a text field and two buttons for a new
 * title. The typed title is the only local state. Picking a row and creating a playlist both call
 * their own callback before onDismiss, so the caller has the choice before it closes the dialog.
 * Cancel and the panel's close icon only dismiss.
 */
package com.example.core.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.example.domain.model.Playlist
import com.example.ui.theme.gammaPrimary
import com.example.ui.theme.gammaSurfaceHighlight
import com.example.ui.theme.gammaTextPrimary
import com.example.ui.theme.gammaTextSecondary

/**
 * Picks one of the user's [playlists] ([onPlaylistSelected]) or a new playlist title
 * ([onCreatePlaylist]) for a track; either closes the dialog afterwards.
 *
 * The fixed parts (close icon, placeholder, button labels) are the shared lambdas of
 * `ComposableSingletons$GammaAddToPlaylistDialogKt`; every lambda written here captures state, so
 * this file makes no singletons class of its own.
 */
@Composable
fun GammaAddToPlaylistDialog(
    playlists: List<Playlist>,
    onDismiss: () -> Unit,
    onPlaylistSelected: (Playlist) -> Unit,
    onCreatePlaylist: (String) -> Unit,
) {
    // Holds the raw text as typed; it is trimmed only when submitted. Because it is remembered,
    // the text is lost once the dialog leaves composition, so each opening starts empty.
    var newTitle by remember { mutableStateOf("") }
    // The test tag lets UI tests find this dialog's panel.
    GammaDialogPanel("Add to Playlist", "add_to_playlist_dialog", onDismiss, `ComposableSingletons$GammaAddToPlaylistDialogKt`.closeIcon) {
        Spacer(Modifier.height(12.dp))
        // With no playlists, the list and its trailing spacer are skipped, so the dialog opens
        // straight on the New playlist section.
        if (playlists.isNotEmpty()) {
            // The 240 dp height cap makes a long list scroll inside the dialog instead of pushing
            // the text field and buttons out of view.
            LazyColumn(
                modifier = Modifier.heightIn(max = 240.dp),
                verticalArrangement = Arrangement.spacedBy(6.dp)
            ) {
                // Keying by id keeps each row's identity when the list changes; LazyColumn throws
                // if two playlists share an id.
                items(playlists, key = { it.id }) { playlist ->
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clip(RoundedCornerShape(12.dp))
                            .background(gammaSurfaceHighlight)
                            .clickable {
                                // Selection is reported before dismissal, so the caller already
                                // has the playlist when the dialog closes.
                                onPlaylistSelected(playlist)
                                onDismiss()
                            }
                            .padding(8.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // No content description here, because the playlist title is read from the
                        // text beside the artwork.
                        GammaArtwork(playlist.artworkUrl, null, Modifier.size(40.dp), RoundedCornerShape(8.dp))
                        Spacer(Modifier.width(10.dp))
                        // Weight 1 gives the text column all the width the artwork leaves, so long
                        // titles end in an ellipsis instead of overflowing the row.
                        Column(Modifier.weight(1f)) {
                            Text(playlist.title, color = gammaTextPrimary, maxLines = 1, overflow = TextOverflow.Ellipsis)
                            // Blank descriptions get no second line, so rows without a description
                            // show only the title.
                            if (playlist.description.isNotBlank()) {
                                Text(
                                    playlist.description,
                                    color = gammaTextSecondary,
                                    style = MaterialTheme.typography.bodySmall,
                                    maxLines = 1,
                                    overflow = TextOverflow.Ellipsis
                                )
                            }
                        }
                    }
                }
            }
            Spacer(Modifier.height(12.dp))
        }
        Text("New playlist", color = gammaTextSecondary, style = MaterialTheme.typography.labelMedium)
        Spacer(Modifier.height(6.dp))
        OutlinedTextField(
            value = newTitle,
            onValueChange = { newTitle = it },
            modifier = Modifier.fillMaxWidth(),
            placeholder = `ComposableSingletons$GammaAddToPlaylistDialogKt`.titlePlaceholder,
            singleLine = true
        )
        Spacer(Modifier.height(16.dp))
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.CenterVertically
        ) {
            TextButton(onClick = onDismiss, content = `ComposableSingletons$GammaAddToPlaylistDialogKt`.cancelLabel)
            Spacer(Modifier.width(8.dp))
            // Enabled only when the title has a non-blank character, so "   " cannot be submitted;
            // "  Road Trip " is sent as onCreatePlaylist("Road Trip") and then the dialog closes.
            Button(
                onClick = {
                    onCreatePlaylist(newTitle.trim())
                    onDismiss()
                },
                enabled = newTitle.isNotBlank(),
                colors = ButtonDefaults.buttonColors(containerColor = gammaPrimary, disabledContainerColor = gammaPrimary.copy(alpha = 0.4f)),
                content = `ComposableSingletons$GammaAddToPlaylistDialogKt`.createAndAddLabel
            )
        }
    }
}
