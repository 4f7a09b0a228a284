/*
 * Provides one shared composable that draws a white 20 dp Close icon, created once as an object
 * property.
 */
package com.example.feature.player

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

internal object ComposableSingletonsGammaSyncedLyricsSheetKt {
    /**
     * This icon has no click handling of its own, so any dismiss action must come from the element
     * that wraps it.
     */
    internal val closeIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.Close,
            contentDescription = "Close",
            modifier = Modifier.size(20.dp),
            tint = Color.White,
        )
    }
}
