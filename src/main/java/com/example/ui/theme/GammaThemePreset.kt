/*
 * Four fixed dark palettes as enum constants, each supplying the same seventeen colours, so the
 * whole app's look changes by choosing one constant. Every colour is an ARGB Color built from a
 * 32-bit literal whose top byte is alpha. Within each preset the four backgrounds run background,
 * surface, elevated, highlight, each a little lighter than the one before. The glow colours reuse
 * the primary and secondary RGB at alpha 0x40, and the glass colour is translucent white.
 */
package com.example.ui.theme

import androidx.compose.ui.graphics.Color

/**
 * A dark colour set for the whole app; the getters in Color.kt read the selected one.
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
    /**
     * No constructor parameter has a default, so a new preset must name all seventeen colours.
     * Example: primaryGlowColor 0x4000E5FF is primaryColor 0xFF00E5FF with alpha lowered from 0xFF
     * to 0x40, which is about 25% opaque.
     */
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
    ),
    /**
     * The glow pair again copies primary 0xB388FF and secondary 0xFF6EC7 at alpha 0x40, so
     * changing a primary or secondary colour means changing its glow to match.
     */
    NEBULA_VIOLET(
        backgroundColor = Color(0xFF0C0916),
        surfaceColor = Color(0xFF151026),
        surfaceElevatedColor = Color(0xFF1D1633),
        surfaceHighlightColor = Color(0xFF2A2045),
        surfaceGlassColor = Color(0x1FFFFFFF),
        primaryColor = Color(0xFFB388FF),
        primaryVariant = Color(0xFF9C6BFF),
        secondaryColor = Color(0xFFFF6EC7),
        tertiaryColor = Color(0xFF5CE1E6),
        accentColor = Color(0xFFFFB86C),
        textPrimaryColor = Color(0xFFF4F0FF),
        textSecondaryColor = Color(0xFFC5BCE0),
        textMutedColor = Color(0xFF9488B5),
        dividerColor = Color(0xFF322850),
        primaryGlowColor = Color(0x40B388FF),
        secondaryGlowColor = Color(0x40FF6EC7),
        auraTopColor = Color(0xFF24163F)
    ),
    /**
     * surfaceGlassColor here, as in every preset, is white at alpha 0x1F (about 12%), so glass
     * panels lighten whatever lies beneath them without adding a hue.
     */
    EMBER_SUNSET(
        backgroundColor = Color(0xFF120A08),
        surfaceColor = Color(0xFF1C120E),
        surfaceElevatedColor = Color(0xFF261914),
        surfaceHighlightColor = Color(0xFF35231B),
        surfaceGlassColor = Color(0x1FFFFFFF),
        primaryColor = Color(0xFFFF8A3D),
        primaryVariant = Color(0xFFE86A1C),
        secondaryColor = Color(0xFFFF4F6D),
        tertiaryColor = Color(0xFFFFD166),
        accentColor = Color(0xFFFFC857),
        textPrimaryColor = Color(0xFFFFF4EC),
        textSecondaryColor = Color(0xFFE0C6B8),
        textMutedColor = Color(0xFFAD9183),
        dividerColor = Color(0xFF3D2A21),
        primaryGlowColor = Color(0x40FF8A3D),
        secondaryGlowColor = Color(0x40FF4F6D),
        auraTopColor = Color(0xFF3A1A0E)
    ),
    /**
     * Enum ordinals follow declaration order, so inserting a preset above this one shifts
     * AURORA_GREEN's ordinal; anything that stores the ordinal rather than the name would then
     * pick a different preset.
     */
    AURORA_GREEN(
        backgroundColor = Color(0xFF06110D),
        surfaceColor = Color(0xFF0C1A15),
        surfaceElevatedColor = Color(0xFF13241D),
        surfaceHighlightColor = Color(0xFF1B3329),
        surfaceGlassColor = Color(0x1FFFFFFF),
        primaryColor = Color(0xFF3DDC97),
        primaryVariant = Color(0xFF1FB57A),
        secondaryColor = Color(0xFF4FC3F7),
        tertiaryColor = Color(0xFFC6F36B),
        accentColor = Color(0xFF7CF5C6),
        textPrimaryColor = Color(0xFFEDFAF4),
        textSecondaryColor = Color(0xFFB3D1C4),
        textMutedColor = Color(0xFF80A294),
        dividerColor = Color(0xFF21392F),
        primaryGlowColor = Color(0x403DDC97),
        secondaryGlowColor = Color(0x404FC3F7),
        auraTopColor = Color(0xFF0B3324)
    )
}
