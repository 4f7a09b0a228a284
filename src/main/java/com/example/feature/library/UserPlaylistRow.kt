/*
 * Draws one playlist as a full-width row: artwork, a title line and an optional description line,
 * then an optional download button and an always-present delete button. The whole row is one click
 * target that calls onClick, and each button calls its own callback. The caller owns every action,
 * and the row keeps no state of its own.
 */
package com.example.feature.library

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.example.core.ui.GammaArtwork
import com.example.domain.model.Playlist
import com.example.ui.theme.gammaTextMuted
import com.example.ui.theme.gammaTextPrimary
import com.example.ui.theme.gammaTextSecondary

/**
 * One user playlist: a click opens it; the buttons download all its tracks ([onDownload], shown
 * when given) and delete it.
 */
@Composable
fun UserPlaylistRow(
    playlist: Playlist,
    onClick: () -> Unit,
    onDelete: () -> Unit,
    onDownload: (() -> Unit)? = null
) {
    // Modifier order matters here. The first padding is a margin outside the click area, and clip
    // rounds the ripple to 12 dp corners. The inner 8 dp padding lies inside the clickable area.
    // The test tag embeds the playlist id, so each row gets its own tag.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 4.dp)
            .clip(RoundedCornerShape(12.dp))
            .clickable(onClick = onClick)
            .padding(8.dp)
            .testTag("playlist_row_${playlist.id}"),
        verticalAlignment = Alignment.CenterVertically
    ) {
        GammaArtwork(playlist.artworkUrl, playlist.title, Modifier.size(48.dp), RoundedCornerShape(8.dp))
        Spacer(Modifier.width(12.dp))
        // weight(1f) gives the text column all the width left after the artwork, spacer and
        // buttons. Long titles therefore ellipsize instead of pushing the buttons off the row.
        Column(Modifier.weight(1f)) {
            Text(
                playlist.title,
                color = gammaTextPrimary,
                style = MaterialTheme.typography.bodyLarge.copy(fontWeight = FontWeight.SemiBold),
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
            // An empty or whitespace-only description drops the second line, leaving the title
            // alone beside the artwork.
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
        // When onDownload is null (the default), no download button is laid out at all, so the
        // delete button sits right after the text column.
        if (onDownload != null) IconButton(onClick = onDownload, content = LibraryScreenComposables.downloadPlaylistIcon)
        IconButton(onClick = onDelete) {
            Icon(Icons.Default.Delete, contentDescription = "Delete playlist", tint = gammaTextMuted)
        }
    }
}
