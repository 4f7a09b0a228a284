/*
 * Fixed icons and labels for the player screen, held as top-level lambda values so each is created
 * once instead of on every recomposition. The RowScope ones match the content parameter of
 * Material3 buttons and can be passed straight in as button content. The ones without a receiver
 * fit icon or title slots. All colours come from the shared gamma theme values, so changing the
 * theme restyles every one of them.
 */
package com.example.feature.player

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDownward
import androidx.compose.material.icons.filled.ArrowUpward
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.SkipNext
import androidx.compose.material.icons.filled.SkipPrevious
import androidx.compose.material.icons.filled.Timer
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.example.ui.theme.gammaBackground
import com.example.ui.theme.gammaPrimary
import com.example.ui.theme.gammaTextMuted
import com.example.ui.theme.gammaTextPrimary
import com.example.ui.theme.gammaTextSecondary

internal val collapseIcon: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.Default.KeyboardArrowDown,
        contentDescription = "Collapse player",
        modifier = Modifier.size(32.dp),
        tint = gammaTextPrimary
    )
}

/**
 * With no size modifier, this icon keeps the Material3 Icon default of 24dp, unlike the explicitly
 * sized icons around it.
 */
internal val trackSpecsIcon: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.Default.Info,
        contentDescription = "Track specs",
        tint = gammaTextSecondary
    )
}

/**
 * Previous and next share the 36dp size and primary text tint, so the pair stays symmetric when
 * one of them is changed.
 */
internal val skipPreviousIcon: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.Default.SkipPrevious,
        contentDescription = "Previous signal",
        modifier = Modifier.size(36.dp),
        tint = gammaTextPrimary
    )
}

internal val skipNextIcon: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.Default.SkipNext,
        contentDescription = "Next signal",
        modifier = Modifier.size(36.dp),
        tint = gammaTextPrimary
    )
}

/**
 * The 14dp arrows and the 16dp close icon use the muted tint, so they are smaller and dimmer than
 * the transport icons.
 */
internal val moveUpIcon: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.Default.ArrowUpward,
        contentDescription = "Move up",
        modifier = Modifier.size(14.dp),
        tint = gammaTextMuted
    )
}

internal val moveDownIcon: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.Default.ArrowDownward,
        contentDescription = "Move down",
        modifier = Modifier.size(14.dp),
        tint = gammaTextMuted
    )
}

internal val removeFromQueueIcon: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.Default.Close,
        contentDescription = "Remove from queue",
        modifier = Modifier.size(16.dp),
        tint = gammaTextMuted
    )
}

internal val doneLabel: @Composable RowScope.() -> Unit = {
    Text(text = "Done", color = gammaPrimary, fontWeight = FontWeight.Bold)
}

/**
 * This is only a label: the fifteen minutes are added by the onClick of whichever button hosts it.
 */
internal val extendFifteenMinutesLabel: @Composable RowScope.() -> Unit = {
    Text(text = "+15 Mins", color = gammaPrimary, fontWeight = FontWeight.Bold)
}

internal val cancelSleepTimerLabel: @Composable RowScope.() -> Unit = {
    Text(text = "Cancel", color = gammaTextSecondary)
}

/**
 * This lambda has no RowScope receiver, so it fits a plain title slot and builds its own Row to
 * set the icon beside the text.
 */
internal val customSleepTimerTitle: @Composable () -> Unit = {
    Row(verticalAlignment = Alignment.CenterVertically) {
        // The description is null because the text next to the icon already carries its meaning.
        Icon(Icons.Default.Timer, contentDescription = null, modifier = Modifier.size(24.dp), tint = gammaPrimary)
        Spacer(modifier = Modifier.width(8.dp))
        // It copies the theme's titleLarge and overrides only the weight, so size and line height
        // still follow MaterialTheme.
        Text("Custom Sleep Timer", color = gammaTextPrimary, style = MaterialTheme.typography.titleLarge.copy(fontWeight = FontWeight.Bold))
    }
}

/**
 * The -5m, +5m and +15m texts have no action of their own: each step is applied by the hosting
 * button's click handler.
 */
internal val minusFiveMinutesLabel: @Composable RowScope.() -> Unit = {
    Text(text = "-5m", color = gammaPrimary)
}

internal val plusFiveMinutesLabel: @Composable RowScope.() -> Unit = {
    Text(text = "+5m", color = gammaPrimary)
}

internal val plusFifteenMinutesLabel: @Composable RowScope.() -> Unit = {
    Text(text = "+15m", color = gammaPrimary)
}

/**
 * Text uses the background colour, unlike the other labels, which use primary or secondary
 * colours.
 */
internal val startTimerLabel: @Composable RowScope.() -> Unit = {
    Text(text = "Start Timer", color = gammaBackground, fontWeight = FontWeight.Bold)
}

/**
 * Same text and colour as cancelSleepTimerLabel, but a separate value, so the two can change
 * apart.
 */
internal val cancelCustomTimerLabel: @Composable RowScope.() -> Unit = {
    Text("Cancel", color = gammaTextSecondary)
}
