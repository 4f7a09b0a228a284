/*
 * Holds fixed composable lambdas: icons, labels and placeholders built from Material icons, plain
 * text and theme colors. Each one is a val created once when the object is first used, so callers
 * pass the same lambda instance every time instead of building a new one on each call. None of
 * them takes parameters or reads state, so the content they draw never changes. The two RowScope
 * lambdas can only be invoked inside a row, such as a button's content slot.
 */
package com.example.core.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Link
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.example.ui.theme.gammaPrimary
import com.example.ui.theme.gammaSurfaceElevated
import com.example.ui.theme.gammaTextMuted

// Shared composable lambdas used by the import-playlist dialog.
object `ComposableSingletons$GammaImportPlaylistDialogKt` {
    /**
     * Uses the same glyph and tint as clearIcon. The two differ only in contentDescription, so a
     * screen reader announces "Close" here and "Clear" there.
     */
    internal val closeIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.Close,
            contentDescription = "Close",
            tint = gammaTextMuted
        )
    }

    internal val searchPlaceholder: @Composable () -> Unit = {
        Text("Search relatable playlists (e.g. Gym, Chill, Rock...)")
    }

    internal val namePlaceholder: @Composable () -> Unit = {
        Text("e.g. My Custom Soundwaves")
    }

    internal val linkLabel: @Composable () -> Unit = {
        Text("Paste Playlist Link")
    }

    /**
     * A null contentDescription marks the icon as decorative, so accessibility services skip it.
     * linkIcon below follows the same rule.
     */
    internal val searchIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.Search,
            contentDescription = null,
            tint = gammaPrimary
        )
    }

    internal val clearIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.Close,
            contentDescription = "Clear",
            tint = gammaTextMuted
        )
    }

    internal val nameLabel: @Composable () -> Unit = {
        Text("Playlist Name (Optional)")
    }

    /**
     * Only hint text: it shows two example URL prefixes but checks nothing the user types.
     */
    internal val linkPlaceholder: @Composable () -> Unit = {
        Text("https://open.spotify.com/... or https://music.youtube.com/...")
    }

    internal val linkIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.Link,
            contentDescription = null,
            tint = gammaPrimary
        )
    }

    /**
     * The RowScope receiver places the 14dp icon, a 2dp gap and the 11sp bold text side by side in
     * the caller's row.
     */
    internal val importLabel: @Composable RowScope.() -> Unit = {
        Icon(
            imageVector = Icons.Default.Add,
            contentDescription = "Import",
            modifier = Modifier.size(14.dp),
            tint = gammaPrimary
        )
        Spacer(Modifier.width(2.dp))
        Text(
            "Import",
            color = gammaPrimary,
            fontSize = 11.sp,
            fontWeight = FontWeight.Bold
        )
    }

    /**
     * Typed with a RowScope receiver even though it emits a single Text, so it fits a slot that
     * expects row content.
     */
    internal val importFromLinkLabel: @Composable RowScope.() -> Unit = {
        Text(
            "Import From Link",
            color = gammaSurfaceElevated,
            fontWeight = FontWeight.Bold
        )
    }
}
