/*
 * Holds fixed composable lambdas for an add-to-playlist dialog: a muted close icon, a placeholder
 * for the title field, and the bodies of two buttons. Each is a val of function type, so one
 * lambda instance is built when the object is first used and is reused by every caller that passes
 * it into a slot. The two RowScope lambdas can only run inside a RowScope, so their children lay
 * out side by side. None of them holds state, and each reads its colors from theme values when it
 * runs.
 */
package com.example.core.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.example.ui.theme.gammaSurfaceElevated
import com.example.ui.theme.gammaTextMuted
import com.example.ui.theme.gammaTextSecondary

/**
 * Shared composable content used by the add-to-playlist dialog.
 */
internal object `ComposableSingletons$GammaAddToPlaylistDialogKt` {

    // Close icon of the dialog header
    internal val closeIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.Close,
            contentDescription = "Close",
            tint = gammaTextMuted
        )
    }

    // Placeholder of the playlist title field
    internal val titlePlaceholder: @Composable () -> Unit = {
        Text(
            text = "Enter playlist title",
            color = gammaTextMuted
        )
    }

    /**
     * Text only, in the secondary text color and normal weight.
     */
    internal val cancelLabel: @Composable RowScope.() -> Unit = {
        Text(
            text = "Cancel",
            color = gammaTextSecondary
        )
    }

    /**
     * The icon has a null contentDescription, so accessibility services read only the "Create &
     * Add" text. It is drawn at 16dp with a 4dp gap before the text. The icon tint and the text
     * both use gammaSurfaceElevated, so they always share one color.
     */
    internal val createAndAddLabel: @Composable RowScope.() -> Unit = {
        Icon(
            imageVector = Icons.Default.Check,
            contentDescription = null,
            modifier = Modifier.size(16.dp),
            tint = gammaSurfaceElevated
        )
        Spacer(modifier = Modifier.width(4.dp))
        Text(
            text = "Create & Add",
            color = gammaSurfaceElevated,
            fontWeight = FontWeight.Bold
        )
    }
}
