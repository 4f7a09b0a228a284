package com.example.ui.theme

import androidx.compose.ui.graphics.Color

/**
 * A dark colour set for the whole app; the getters in ColorKt.kt read the selected one.
 * Text colours stay light enough to read on every surface of the same preset.
 */
enum class GammaThemePreset(
    val backgroundColor: Color,
    val surfaceColor: Color,
    val surfaceElevatedColor: Color,
    val surfaceHighlightColor: Color,
    val surfaceGlassColor: Color,
    val primaryColor: Color,
    val primaryVariant: Color,
    val secondaryColor: Color,
    val tertiaryColor: Color,
    val accentColor: Color,
    val textPrimaryColor: Color,
    val textSecondaryColor: Color,
    val textMutedColor: Color,
    val dividerColor: Color,
    val primaryGlowColor: Color,
    val secondaryGlowColor: Color,
    val auraTopColor: Color
) {
    COSMIC_CYAN(
        backgroundColor = Color(0xFF070B14),
        surfaceColor = Color(0xFF0E1421),
        surfaceElevatedColor = Color(0xFF151D2E),
        surfaceHighlightColor = Color(0xFF1E293D),
        surfaceGlassColor = Color(0x1FFFFFFF),
        primaryColor = Color(0xFF00E5FF),
        primaryVariant = Color(0xFF00B8D4),
        secondaryColor = Color(0xFF8B5CF6),
        tertiaryColor = Color(0xFFFF4D9D),
        accentColor = Color(0xFF2EE6A8),
        textPrimaryColor = Color(0xFFF1F5F9),
        textSecondaryColor = Color(0xFFB4C0D3),
        textMutedColor = Color(0xFF8391A7),
        dividerColor = Color(0xFF26324A),
        primaryGlowColor = Color(0x4000E5FF),
        secondaryGlowColor = Color(0x408B5CF6),
        auraTopColor = Color(0xFF0B2B3C)
    )
}
