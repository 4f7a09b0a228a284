/*
 * Holds the button contents of a daily chart info dialog as single reusable RowScope lambdas, so
 * the children of each lay out in a row. "Play Song" and "Got it" use black bold text. "Close"
 * uses the theme's secondary text color at normal weight, so it reads as the lesser action.
 */
package com.example.core.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.example.ui.theme.gammaTextSecondary

/**
 * Shared button content used by the daily chart info dialog.
 */
internal object `ComposableSingletons$GammaDailyChartInfoDialogKt` {

    /**
     * No tint is given, so the icon takes the ambient content color rather than the explicit
     * Color.Black of the text. Its null contentDescription leaves the adjacent "Play Song" text to
     * describe the button to accessibility services.
     */
    internal val playSongLabel: @Composable RowScope.() -> Unit = {
        Icon(
            imageVector = Icons.Default.PlayArrow,
            contentDescription = null,
            modifier = Modifier.size(16.dp)
        )
        Spacer(modifier = Modifier.width(4.dp))
        Text(
            text = "Play Song",
            color = Color.Black,
            fontWeight = FontWeight.Bold
        )
    }

    /**
     * Same black bold styling as the Play Song label, without the icon and spacer.
     */
    internal val gotItLabel: @Composable RowScope.() -> Unit = {
        Text(
            text = "Got it",
            color = Color.Black,
            fontWeight = FontWeight.Bold
        )
    }

    /**
     * Secondary color at normal weight, unlike the two black bold labels above.
     */
    internal val closeLabel: @Composable RowScope.() -> Unit = {
        Text(
            text = "Close",
            color = gammaTextSecondary
        )
    }
}
