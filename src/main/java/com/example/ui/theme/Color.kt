/*
 * Exposes the app's colors as top-level getters that read GammaThemeManager on every access, so
 * each use sees the current preset and custom accent. Primary, primary variant, accent, success,
 * the cyan glow and the aura's top color prefer the custom accent when one is set, some with
 * reduced alpha, and otherwise fall back to the preset's fields. The two brushes are rebuilt on
 * each read from those getters. The light-mode colors are fixed constants that never follow the
 * manager.
 */
package com.example.ui.theme

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

// Dark Mode Theme Getter Functions
val gammaBackground get() = GammaThemeManager.selectedThemePreset.backgroundColor
val gammaSurface get() = GammaThemeManager.selectedThemePreset.surfaceColor
val gammaSurfaceElevated get() = GammaThemeManager.selectedThemePreset.surfaceElevatedColor
val gammaSurfaceHighlight get() = GammaThemeManager.selectedThemePreset.surfaceHighlightColor
val gammaSurfaceGlass get() = GammaThemeManager.selectedThemePreset.surfaceGlassColor

val gammaPrimary get() = GammaThemeManager.customAccentColor ?: GammaThemeManager.selectedThemePreset.primaryColor
/**
 * A custom accent is reused at 0.8 alpha, so an opaque accent becomes 80% opaque here.
 */
val gammaPrimaryVariant get() = GammaThemeManager.customAccentColor?.copy(alpha = 0.8f) ?: GammaThemeManager.selectedThemePreset.primaryVariant
val gammaSecondary get() = GammaThemeManager.selectedThemePreset.secondaryColor
val gammaTertiary get() = GammaThemeManager.selectedThemePreset.tertiaryColor

val gammaAccent get() = GammaThemeManager.customAccentColor ?: GammaThemeManager.selectedThemePreset.accentColor
val gammaTextPrimary get() = GammaThemeManager.selectedThemePreset.textPrimaryColor
val gammaTextSecondary get() = GammaThemeManager.selectedThemePreset.textSecondaryColor
val gammaTextMuted get() = GammaThemeManager.selectedThemePreset.textMutedColor

val gammaDivider get() = GammaThemeManager.selectedThemePreset.dividerColor
/**
 * Error red is fixed and ignores both the preset and the custom accent.
 */
val gammaError get() = Color(0xFFFF5252)
/**
 * Resolves exactly like gammaAccent.
 */
val gammaSuccess get() = GammaThemeManager.customAccentColor ?: GammaThemeManager.selectedThemePreset.accentColor

// Glow colors (dark mode specific, follow the custom accent when set)
val gammaGlowCyan get() = GammaThemeManager.customAccentColor?.copy(alpha = 0.25f) ?: GammaThemeManager.selectedThemePreset.primaryGlowColor
val gammaGlowViolet get() = GammaThemeManager.selectedThemePreset.secondaryGlowColor
/**
 * Each read builds a new Brush from the current primary and secondary.
 */
val gammaFrequencyBrush get() = Brush.horizontalGradient(
    colors = listOf(
        gammaPrimary,
        gammaSecondary
    )
)
/**
 * The top color is the custom accent at 0.15 alpha or the preset aura color, fading to the current
 * background.
 */
val gammaAuraBrush get() = Brush.verticalGradient(
    colors = listOf(
        GammaThemeManager.customAccentColor?.copy(alpha = 0.15f) ?: GammaThemeManager.selectedThemePreset.auraTopColor,
        gammaBackground
    )
)

// Light Mode Theme Getter Functions
val gammaLightBackground = Color(0xFFF8FAFC)
val gammaLightSurface = Color(0xFFFFFFFF)
val gammaLightSurfaceElevated = Color(0xFFEEF2F6)
val gammaLightTextPrimary = Color(0xFF0F172A)
val gammaLightTextSecondary = Color(0xFF475569)
val gammaLightDivider = Color(0xFFE2E8F0)
