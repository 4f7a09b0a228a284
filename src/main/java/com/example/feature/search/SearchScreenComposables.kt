/*
 * Keeps two composable lambdas as fields of a singleton object, so each lambda is created once and
 * the same instance is reused wherever it is passed.
 */
package com.example.feature.search

import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.example.core.ui.GammaSectionHeader
import com.example.ui.theme.gammaTextMuted

internal object SearchScreenComposables {
        // Small muted close icon used as the delete affordance.
        internal val historyDeleteIcon: @Composable (() -> Unit) = @Composable {
            val closeIcon = Icons.Default.Close
            val modifier = Modifier.size(12.dp)
            // "Delete" is the content description that accessibility services read, since the icon
            // has no visible text.
            Icon(closeIcon, "Delete", modifier, gammaTextMuted)
        }

        /**
         * The LazyItemScope receiver means this lambda can only be invoked as lazy-list item
         * content.
         */
        internal val tracksHeader: @Composable (LazyItemScope.() -> Unit) = @Composable {
            GammaSectionHeader("Search Results", "Tracks")
        }

}
