/*
 * Renders one named tuning preset as a filter chip in a lazy list. The chip is selected when the
 * preset equals the current preset in the given equalizer settings. Clicking it runs a remembered
 * ApplyTuningPreset.
 */
package com.example.feature.profile

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.example.core.media.PlaybackManager
import com.example.core.ui.GammaFilterChip
import com.example.domain.model.EqualizerSettings
import com.example.domain.model.TuningPreset

internal class PresetChipItem(
    private val items: List<Pair<String, TuningPreset>>,
    private val eqSettings: EqualizerSettings,
    private val playbackManager: PlaybackManager,
    private val context: Context,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val (name, preset) = items[index]
        // Selection comes from the eqSettings given at construction. If a preset appears twice in
        // items, both chips show as selected.
        val isActive = eqSettings.currentPreset == preset
        GammaFilterChip(
            label = name,
            isSelected = isActive,
            onClick = remember(playbackManager, preset, context, name) {
                ApplyTuningPreset(playbackManager, preset, context, name)
            },
        )
    }
}
