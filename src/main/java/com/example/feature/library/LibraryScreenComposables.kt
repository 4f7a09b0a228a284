/*
 * Keeps fixed composable lambdas for the Library screen's icons, button texts, dialog title, field
 * labels and empty state, so call sites pass a shared value instead of writing a new lambda each
 * time. None of them takes parameters. Each reads its colour from the gamma theme values and has
 * fixed text, so what it draws depends only on those values and, for styles and default colours,
 * on the enclosing composition.
 */
package com.example.feature.library

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.QueueMusic
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.CloudDownload
import androidx.compose.material.icons.filled.CloudUpload
import androidx.compose.material.icons.filled.DeleteSweep
import androidx.compose.material.icons.filled.Download
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.Shuffle
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.example.core.ui.GammaEmptyState
import com.example.ui.theme.gammaBackground
import com.example.ui.theme.gammaPrimary
import com.example.ui.theme.gammaSurfaceElevated
import com.example.ui.theme.gammaTextMuted
import com.example.ui.theme.gammaTextPrimary
import com.example.ui.theme.gammaTextSecondary

// Static composable lambdas used by the library screen
internal object LibraryScreenComposables {
    /**
     * Each value is built once, when the object is first used, so every call site gets the same
     * lambda instance. Keep new slots here as vals, not getters, so that stays true. The
     * contentDescription strings are what screen readers announce.
     */
    internal val importPlaylistIcon: @Composable () -> Unit = { Icon(Icons.Default.CloudDownload, "Import Playlist", tint = gammaPrimary) }
    /**
     * This is the only slot tinted gammaSurfaceElevated, while the other icons use gammaPrimary,
     * gammaTextMuted or gammaBackground. It therefore needs a container that contrasts with that
     * surface colour.
     */
    internal val uploadMusicIcon: @Composable () -> Unit = { Icon(Icons.Default.CloudUpload, "Upload Music", tint = gammaSurfaceElevated) }
    internal val newPlaylistIcon: @Composable () -> Unit = { Icon(Icons.Default.Add, "New Playlist", tint = gammaPrimary) }
    /**
     * This icon and clearHistoryIcon draw the same DeleteSweep image with the same muted tint, so
     * the announced description is the only thing that tells them apart; keep the two strings
     * distinct.
     */
    internal val clearDiscoveryHistoryIcon: @Composable () -> Unit = { Icon(Icons.Default.DeleteSweep, "Clear Discovery History", tint = gammaTextMuted) }
    /**
     * The named contentDescription argument here is the same parameter that the one-line slots
     * pass second by position.
     */
    internal val clearHistoryIcon: @Composable () -> Unit =
        {
            Icon(
                Icons.Default.DeleteSweep,
                contentDescription = "Clear History",
                tint = gammaTextMuted,
            )
        }
    /**
     * The LazyItemScope receiver lets this go straight in as item content in a lazy list, such as
     * item(content = soundwavesEmptyState). It cannot be called outside that scope.
     */
    internal val soundwavesEmptyState: @Composable LazyItemScope.() -> Unit =
        {
            GammaEmptyState(
                title = "Your Soundwaves",
                message = "Create custom frequency compilations for focus, meditation, or travel.",
                icon = Icons.AutoMirrored.Filled.QueueMusic,
            )
        }
    /**
     * The RowScope receiver matches the content slot of Material buttons, so this can be passed
     * directly as a button's content. The same holds for cancelButtonText.
     */
    internal val createButtonText: @Composable RowScope.() -> Unit = {
        Text("Create", color = gammaPrimary)
    }
    internal val cancelButtonText: @Composable RowScope.() -> Unit = {
        Text("Cancel", color = gammaTextSecondary)
    }
    /**
     * titleLarge is read from MaterialTheme when this composes, so the title takes the typography
     * of whatever theme wraps the dialog.
     */
    internal val newFrequencyWaveTitle: @Composable () -> Unit = {
        Text("New Frequency Wave", color = gammaTextPrimary, style = MaterialTheme.typography.titleLarge)
    }
    /**
     * This label and descriptionLabel set no colour, so Text falls back to the content colour
     * provided by the enclosing composition, such as a text field's label colour.
     */
    internal val playlistNameLabel: @Composable () -> Unit = {
        Text("Playlist Name")
    }
    internal val descriptionLabel: @Composable () -> Unit = {
        Text("Description (Optional)")
    }
    /**
     * Its description speaks of the whole playlist, which matches
     * LibraryViewModel.downloadPlaylist rather than the single-track downloadTrack.
     */
    internal val downloadPlaylistIcon: @Composable () -> Unit = {
        Icon(Icons.Default.Download, contentDescription = "Download entire playlist", tint = gammaPrimary)
    }
    /**
     * This icon uses 20.dp and the shuffle icon 18.dp, both overriding the Material Icon default
     * of 24.dp.
     */
    internal val playSmartPlaylistIcon: @Composable () -> Unit =
        {
            Icon(
                Icons.Default.PlayArrow,
                "Play Smart Playlist",
                modifier = Modifier.size(20.dp),
                tint = gammaBackground,
            )
        }
    /**
     * This icon is tinted gammaPrimary while the play icon above uses gammaBackground, so the two
     * need containers of different colours to stay visible.
     */
    internal val shuffleSmartPlaylistIcon: @Composable () -> Unit =
        {
            Icon(
                Icons.Default.Shuffle,
                "Shuffle Smart Playlist",
                modifier = Modifier.size(18.dp),
                tint = gammaPrimary,
            )
        }
}
