/*
 * Draws a Material 3 filter chip in the app's colours; the caller owns the selected state, and a
 * click only calls onClick, so the caller must flip isSelected itself.
 */
package com.example.core.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.example.ui.theme.gammaDivider
import com.example.ui.theme.gammaPrimary
import com.example.ui.theme.gammaSurfaceElevated
import com.example.ui.theme.gammaTextSecondary

/** A selectable chip: the selected one is filled with a tint of the accent and bold. */
@Composable
fun GammaFilterChip(label: String, isSelected: Boolean, onClick: () -> Unit) {
    // Selected chips get the accent at 20% alpha behind an accent label and an accent 1 dp border;
    // unselected ones get the elevated surface, secondary text and a divider-coloured border.
    FilterChip(
        selected = isSelected,
        onClick = onClick,
        label = { Text(label, fontWeight = if (isSelected) FontWeight.Bold else FontWeight.Medium) },
        shape = RoundedCornerShape(20.dp),
        colors = FilterChipDefaults.filterChipColors(
            containerColor = gammaSurfaceElevated,
            labelColor = gammaTextSecondary,
            selectedContainerColor = gammaPrimary.copy(alpha = 0.2f),
            selectedLabelColor = gammaPrimary
        ),
        border = BorderStroke(1.dp, if (isSelected) gammaPrimary else gammaDivider)
    )
}
