/*
 * Builds the lazy-list entries of a playlist import picker, one row per playlist with cover art, a
 * platform badge, track count, title, description and an Import button. The row tap and the button
 * tap both hand the playlist and `onDismiss` to `onImportConfirmed`, so the caller decides whether
 * and when the picker closes. As a `LazyListScope` extension it can only be called from a lazy
 * list's content block.
 */
package com.example.core.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.example.ui.theme.gammaPrimary
import com.example.ui.theme.gammaSurfaceHighlight
import com.example.ui.theme.gammaTextMuted
import com.example.ui.theme.gammaTextPrimary
import com.example.ui.theme.gammaTextSecondary

/**
 * Adds one row per playlist; tapping the row or its button confirms the import.
 */
internal fun LazyListScope.playlistItemContent(
    items: List<RelatablePlaylist>,
    onImportConfirmed: (RelatablePlaylist, () -> Unit) -> Unit,
    onDismiss: () -> Unit,
) {
    // Rows are emitted in list order with no explicit key, so Compose identifies each row by its
    // position; an empty list adds nothing. Modifier order matters: `clip` precedes `background`
    // so the fill gets rounded corners, and `padding` follows `clickable` so the touch area covers
    // the padding. The test tag lowercases the title and turns only spaces into underscores, so
    // "Road Trip" becomes "import_item_road_trip", and two equal titles share a tag.
    items(items) { playlist ->
        Row(
            modifier =
                Modifier.fillMaxWidth()
                    .clip(RoundedCornerShape(14.dp))
                    .background(gammaSurfaceHighlight)
                    .clickable(
                        onClick = {
                            onImportConfirmed.invoke(
                                playlist,
                                onDismiss,
                            )
                        },
                    ).padding(10.dp)
                    .testTag("import_item_" + playlist.title.lowercase().replace(" ", "_")),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The artwork is a fixed 46dp square with 8dp corners, and `null` is passed as the
            // second argument.
            GammaArtwork(
                playlist.coverUrl,
                null,
                Modifier.size(46.dp),
                RoundedCornerShape(8.dp),
            )
            Spacer(
                modifier = Modifier.width(10.dp),
            )
            // `weight(1f)` gives this column whatever width is left after the artwork, the spacers
            // and the button, so long text is shortened rather than pushing the button out of the
            // row.
            Column(
                modifier = Modifier.weight(1.0f),
            ) {
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The badge uses the platform's `iconColor` at 20% alpha as its background and
                    // the same colour at full strength for its label, so each platform's badge
                    // matches its own colour.
                    Box(
                        modifier =
                            Modifier.clip(RoundedCornerShape(4.dp))
                                .background(playlist.platform.iconColor.copy(alpha = 0.2f))
                                .padding(horizontal = 5.dp, vertical = 1.dp),
                    ) {
                        Text(
                            text = playlist.platform.label,
                            color = playlist.platform.iconColor,
                            fontSize = 9.sp,
                            fontWeight = FontWeight.Bold,
                        )
                    }
                    Spacer(
                        modifier = Modifier.width(6.dp),
                    )
                    // The count is the size of the playlist's `tracks` list at composition time.
                    Text(
                        text = "${playlist.tracks.size} tracks",
                        color = gammaTextMuted,
                        style = MaterialTheme.typography.labelSmall,
                    )
                }
                Spacer(
                    modifier = Modifier.height(2.dp),
                )
                // Title and description are each held to one line with an ellipsis, which keeps
                // every row the same height however long the text is.
                Text(
                    text = playlist.title,
                    color = gammaTextPrimary,
                    style = MaterialTheme.typography.titleSmall.copy(fontWeight = FontWeight.Bold),
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
                Text(
                    text = playlist.description,
                    color = gammaTextSecondary,
                    style = MaterialTheme.typography.bodySmall,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
            }
            Spacer(
                modifier = Modifier.width(8.dp),
            )
            // This button fires the same callback as the row. Because the button handles its own
            // click, a tap on it triggers the import once, not twice.
            Button(
                onClick = {
                    onImportConfirmed.invoke(
                        playlist,
                        onDismiss,
                    )
                },
                modifier = Modifier.height(32.dp),
                shape = RoundedCornerShape(8.dp),
                colors =
                    ButtonDefaults.buttonColors(
                        containerColor = gammaPrimary.copy(alpha = 0.2f),
                    ),
                contentPadding = PaddingValues(horizontal = 10.dp, vertical = 4.dp),
            ) {
                // The label is a literal string rather than a string resource.
                Text("Import")
            }
        }
    }
}
