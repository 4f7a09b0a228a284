package com.example.feature.discover

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.example.core.ui.GammaFilterChip

internal class GenreChipItem(
    private val items: List<String>,
    private val selectedMood: String,
    private val onMoodSelect: (String) -> Unit,
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        val genre = items[index]
        // Exact string equality; if no genre matches selectedMood, no chip shows as selected.
        val isSelected = genre == selectedMood
        // Remembered per callback and genre, so each chip keeps a stable onClick across
        // recompositions.
        val onClick = remember(onMoodSelect, genre) { GenreSelectAction(onMoodSelect, genre) }
        GammaFilterChip(
            label = genre,
            isSelected = isSelected,
            onClick = onClick,
        )
    }
}
