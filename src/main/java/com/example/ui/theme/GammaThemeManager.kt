/*
 * Holds the active preset and optional custom accent in Compose state, restores both from
 * SharedPreferences in init, and writes changes back. Setters are private, so changes go through
 * selectTheme, setCustomColor and clearCustomColor. Each of these updates memory first and
 * persists only when a context is given. Choosing a preset drops the custom accent both in memory
 * and in storage. Until init runs, the values are COSMIC_CYAN with no accent.
 */
package com.example.ui.theme

import android.content.Context
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb

object GammaThemeManager {
    var selectedThemePreset by mutableStateOf(GammaThemePreset.COSMIC_CYAN)
        private set

    var customAccentColor by mutableStateOf<Color?>(null)
        private set

    fun init(context: Context) {
        val prefs = context.getSharedPreferences("gamma_theme_prefs", Context.MODE_PRIVATE)
        val presetName = prefs.getString("selected_preset", GammaThemePreset.COSMIC_CYAN.name)
        // A stored name that matches no preset falls back to COSMIC_CYAN instead of failing.
        selectedThemePreset = GammaThemePreset.entries.find { it.name == presetName } ?: GammaThemePreset.COSMIC_CYAN

        val customHex = prefs.getString("custom_accent_hex", null)
        // A missing or blank hex leaves any accent already in memory untouched.
        if (!customHex.isNullOrBlank()) {
            try {
                customAccentColor = Color(android.graphics.Color.parseColor(customHex))
            } catch (e: Exception) {
                // An unparseable stored color leaves the current accent unchanged
            }
        }
    }

    fun selectTheme(preset: GammaThemePreset, context: Context? = null) {
        selectedThemePreset = preset
        customAccentColor = null // Reset custom color when applying preset
        context?.let {
            val prefs = it.getSharedPreferences("gamma_theme_prefs", Context.MODE_PRIVATE)
            prefs.edit()
                .putString("selected_preset", preset.name)
                .remove("custom_accent_hex")
                .apply()
        }
    }

    fun setCustomColor(color: Color, context: Context? = null) {
        customAccentColor = color
        context?.let {
            val prefs = it.getSharedPreferences("gamma_theme_prefs", Context.MODE_PRIVATE)
            // The ARGB int is written as eight hex digits with alpha first, so opaque red becomes
            // "#FFFF0000", which parseColor in init reads back.
            val hexString = String.format("#%08X", color.toArgb())
            prefs.edit()
                .putString("custom_accent_hex", hexString)
                .apply()
        }
    }

    /**
     * Without a context, the stored hex remains and init will restore it on the next start.
     */
    fun clearCustomColor(context: Context? = null) {
        customAccentColor = null
        context?.let {
            val prefs = it.getSharedPreferences("gamma_theme_prefs", Context.MODE_PRIVATE)
            prefs.edit()
                .remove("custom_accent_hex")
                .apply()
        }
    }
}
