/*
 * Draws one track as a clickable row: artwork with an optional playing overlay, a weighted text
 * column, then trailing controls in a fixed order: download state, info, add to playlist,
 * favourite, remove and menu. Every flag and callback comes from the caller, and the row keeps no
 * state of its own. The heart therefore follows track.isFavorite and changes only when the caller
 * passes an updated track. RowAction gives all the optional buttons one muted style.
 */
package com.example.core.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.PlaylistAdd
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Download
import androidx.compose.material.icons.filled.DownloadDone
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.FavoriteBorder
import androidx.compose.material.icons.filled.GraphicEq
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.domain.model.Track
import com.example.ui.theme.gammaBackground
import com.example.ui.theme.gammaGlowCyan
import com.example.ui.theme.gammaPrimary
import com.example.ui.theme.gammaSecondary
import com.example.ui.theme.gammaSurfaceHighlight
import com.example.ui.theme.gammaTertiary
import com.example.ui.theme.gammaTextMuted
import com.example.ui.theme.gammaTextPrimary
import com.example.ui.theme.gammaTextSecondary

/**
 * One track in a list: artwork, title, artist and chart tag, then the heart and the actions the
 * caller passes. An action left null shows no button; the heart is always shown, and only
 * clickable with [onFavoriteClick].
 *
 * [isCurrentTrack] highlights the row, [isPlaying] puts an equalizer glyph over the artwork.
 */
@Composable
fun GammaTrackRow(
    track: Track,
    isCurrentTrack: Boolean = false,
    isPlaying: Boolean = false,
    onClick: () -> Unit = {},
    onFavoriteClick: (() -> Unit)? = null,
    onDownloadClick: (() -> Unit)? = null,
    isDownloaded: Boolean = track.isDownloaded,
    isDownloading: Boolean = false,
    onMenuAction: (() -> Unit)? = null,
    onInfoClick: (() -> Unit)? = null,
    onAddToPlaylistClick: (() -> Unit)? = null,
    onRemove: (() -> Unit)? = null,
) {
    // One shape serves the clip, the ring and the highlight, so the border and the background
    // share the same 12 dp corners.
    val shape = RoundedCornerShape(12.dp)
    // An empty Modifier adds nothing, so a row that is not current gets no border.
    val ring = if (isCurrentTrack) Modifier.border(1.dp, gammaGlowCyan, shape) else Modifier
    // Clip comes before background and clickable, so the fill and the ripple stay inside the
    // rounded shape. Padding comes after clickable, so the padded area is tappable too. The test
    // tag carries the track id, for example track_row_42.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(shape)
            .then(ring)
            .background(if (isCurrentTrack) gammaSurfaceHighlight else Color.Transparent)
            .clickable(onClick = onClick)
            .padding(horizontal = 8.dp, vertical = 6.dp)
            .testTag("track_row_${track.id}"),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(contentAlignment = Alignment.Center) {
            GammaArtwork(track.artworkUrl, track.title, Modifier.size(48.dp), RoundedCornerShape(8.dp), isCurrentTrack)
            if (isPlaying) {
                // The overlay matches the artwork's 48 dp size and 8 dp corners and dims it with
                // the background colour at 55% alpha under the glyph.
                Box(
                    Modifier
                        .size(48.dp)
                        .clip(RoundedCornerShape(8.dp))
                        .background(gammaBackground.copy(alpha = 0.55f)),
                    contentAlignment = Alignment.Center
                ) {
                    Icon(Icons.Default.GraphicEq, "Playing", tint = gammaPrimary)
                }
            }
        }
        Spacer(Modifier.width(12.dp))
        // Weight 1 gives the text column all the width the trailing controls leave, so a long
        // title or artist is cut with an ellipsis instead of pushing the buttons off the row.
        Column(Modifier.weight(1f)) {
            Text(
                text = track.title,
                color = if (isCurrentTrack) gammaPrimary else gammaTextPrimary,
                style = MaterialTheme.typography.bodyLarge.copy(fontWeight = FontWeight.SemiBold),
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The chart note, with its rank when it has one, e.g. "#1 HOT #1 OF THE DAY".
                track.chartCategoryNote?.let { note ->
                    Text(
                        text = track.chartPosition?.let { "#$it $note" } ?: note,
                        color = gammaTertiary,
                        fontSize = 9.sp,
                        fontWeight = FontWeight.Bold,
                        maxLines = 1,
                        modifier = Modifier
                            .clip(RoundedCornerShape(4.dp))
                            .background(gammaTertiary.copy(alpha = 0.15f))
                            .padding(horizontal = 5.dp, vertical = 1.dp)
                    )
                    // The gap is added only together with the tag, so when there is no chart note
                    // the artist starts flush.
                    Spacer(Modifier.width(6.dp))
                }
                Text(
                    text = track.artist,
                    color = gammaTextSecondary,
                    style = MaterialTheme.typography.bodySmall,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
            }
        }
        when {
            // At most one download indicator is shown, and the first match wins: an active
            // download beats the done mark, which beats the button. With none of the three, for
            // example isDownloaded false and no onDownloadClick, nothing is drawn here.
            isDownloading -> CircularProgressIndicator(
                modifier = Modifier.size(20.dp).semantics { contentDescription = "Downloading" },
                color = gammaPrimary,
                strokeWidth = 2.dp
            )
            // isDownloaded defaults to track.isDownloaded, but the caller can override it, for
            // example right after a download finishes.
            isDownloaded -> Icon(Icons.Default.DownloadDone, "Downloaded", Modifier.padding(4.dp), tint = gammaSecondary)
            onDownloadClick != null -> RowAction(Icons.Default.Download, "Download", onDownloadClick)
        }
        onInfoClick?.let { RowAction(Icons.Default.Info, "Track info", it) }
        onAddToPlaylistClick?.let { RowAction(Icons.AutoMirrored.Filled.PlaylistAdd, "Add to playlist", it) }
        // Without onFavoriteClick the button gets an empty lambda and is disabled. The icon and
        // its description follow track.isFavorite: a filled heart labelled Unfavorite, otherwise
        // an outline labelled Favorite.
        IconButton(onClick = onFavoriteClick ?: {}, enabled = onFavoriteClick != null) {
            Icon(
                if (track.isFavorite) Icons.Default.Favorite else Icons.Default.FavoriteBorder,
                contentDescription = if (track.isFavorite) "Unfavorite" else "Favorite",
                tint = if (track.isFavorite) gammaTertiary else gammaTextMuted
            )
        }
        onRemove?.let { RowAction(Icons.Default.Close, "Remove", it) }
        onMenuAction?.let { RowAction(Icons.Default.MoreVert, "More", it) }
    }
}

/**
 * This is the shared look for the optional trailing buttons: a plain IconButton whose icon is
 * tinted muted and carries its description for accessibility.
 */
@Composable
private fun RowAction(icon: ImageVector, description: String, onClick: () -> Unit) {
    IconButton(onClick = onClick) {
        Icon(icon, description, tint = gammaTextMuted)
    }
}
