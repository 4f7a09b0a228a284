/*
 * Wraps content in a Material 3 dark colour scheme whose slots come from the gamma colour getters,
 * with the text colours serving as every on-colour.
 */
package com.example.ui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.runtime.Composable

/**
 * Material 3 over the selected preset's colours (and the custom accent), so Material parts
 * without a colour of their own read well on the dark surfaces. A theme change recomposes it.
 */
@Composable
fun GammaTheme(content: @Composable () -> Unit) {
    // onPrimary reuses the light primary text colour, drawn over the accent-coloured primary; any
    // slot not listed keeps darkColorScheme's default.
    MaterialTheme(
        colorScheme = darkColorScheme(
            primary = gammaPrimary,
            onPrimary = gammaTextPrimary,
            primaryContainer = gammaPrimaryVariant,
            secondary = gammaSecondary,
            tertiary = gammaTertiary,
            background = gammaBackground,
            onBackground = gammaTextPrimary,
            surface = gammaSurface,
            onSurface = gammaTextPrimary,
            surfaceVariant = gammaSurfaceElevated,
            onSurfaceVariant = gammaTextSecondary,
            surfaceContainer = gammaSurfaceElevated,
            surfaceContainerHigh = gammaSurfaceHighlight,
            outline = gammaDivider,
            error = gammaError
        ),
        content = content
    )
}
