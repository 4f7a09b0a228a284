/*
 * Renders one selectable platform tab per lazy list index from items, driven by the shared
 * selectedPlatform state. Tapping a tab writes its platform into that state, so every tab reading
 * it recomposes and shows the new selection. Selected tabs use the platform's icon color for a
 * 20%-alpha background, the border and the text; others use the theme surface, divider and muted
 * text colors.
 */
package com.example.core.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.example.ui.theme.gammaDivider
import com.example.ui.theme.gammaSurfaceHighlight
import com.example.ui.theme.gammaTextMuted

internal class PlatformItemContent(
    private val items: List<ImportPlatform>,
    private val selectedPlatform: MutableState<ImportPlatform>
) {
    /**
     * The index must lie within items. Selection is decided by equality with the state value, so
     * equal duplicates in items would all show as selected. The test tag lowercases the platform
     * name, e.g. name ABC gives import_tab_abc.
     */
    val content: @Composable LazyItemScope.(index: Int) -> Unit = { index ->
        val platform = items[index]
        val isSelected = selectedPlatform.value == platform

        Box(
            modifier = Modifier
                .clip(RoundedCornerShape(10.dp))
                .background(
                    if (isSelected) platform.iconColor.copy(alpha = 0.2f)
                    else gammaSurfaceHighlight
                )
                .border(
                    width = 1.dp,
                    color = if (isSelected) platform.iconColor else gammaDivider,
                    shape = RoundedCornerShape(10.dp)
                )
                .clickable { selectedPlatform.value = platform }
                .padding(horizontal = 10.dp, vertical = 6.dp)
                .testTag("import_tab_${platform.name.lowercase()}"),
            contentAlignment = Alignment.TopStart
        ) {
            // Weight switches from Medium to Bold on selection, alongside the color change.
            Text(
                text = platform.label,
                style = MaterialTheme.typography.labelSmall.copy(
                    fontWeight = if (isSelected) FontWeight.Bold else FontWeight.Medium
                ),
                color = if (isSelected) platform.iconColor else gammaTextMuted
            )
        }
    }
}
