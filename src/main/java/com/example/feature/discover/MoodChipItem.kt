/*
 * Renders one mood filter chip per lazy-list index, selected only when its string exactly equals
 * selectedMood, with clicks routed through a MoodSelectAction.
 */
package com.example.feature.discover

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.example.core.ui.GammaFilterChip

internal class MoodChipItem(
    private val items: List<String>,
    private val selectedMood: String,
    private val onMoodSelect: (String) -> Unit,
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        val mood = items[index]
        val isSelected = mood == selectedMood
        // Keyed remember keeps one click object per callback and mood pair across recompositions.
        val onClick = remember(onMoodSelect, mood) { MoodSelectAction(onMoodSelect, mood) }
        GammaFilterChip(
            label = mood,
            isSelected = isSelected,
            onClick = onClick,
        )
    }
}
