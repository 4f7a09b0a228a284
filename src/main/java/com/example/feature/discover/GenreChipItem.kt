/*
 * Renders one genre filter chip per lazy-list index, marks it selected when its string equals
 * selectedGenre, and routes its click through a GenreSelectAction.
 */
package com.example.feature.discover

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.example.core.ui.GammaFilterChip

internal class GenreChipItem(
    private val items: List<String>,
    private val selectedGenre: String,
    private val onGenreSelect: (String) -> Unit,
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        val genre = items[index]
        // Exact string equality; if no genre matches selectedGenre, no chip shows as selected.
        val isSelected = genre == selectedGenre
        // Keyed on both values, so the chip keeps the same click object across recompositions
        // until the callback or the genre changes.
        val onClick = remember(onGenreSelect, genre) { GenreSelectAction(onGenreSelect, genre) }
        GammaFilterChip(
            label = genre,
            isSelected = isSelected,
            onClick = onClick,
        )
    }
}
