/*
 * Renders one filter chip for the tab at an index in a lazy list. The label shows the tab title
 * and the size of that tab's list in the current UI state. The chip is marked selected when it
 * matches the selected tab.
 */
package com.example.feature.library

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember

import com.example.core.ui.GammaFilterChip

class TabChipItem(
    private val items: List<LibraryTab>,
    private val viewModel: LibraryViewModel,
    private val uiState: State<LibraryUiState>
) : @Composable (LazyItemScope, Int) -> Unit {

    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        val tab = items[index]
        // This is a when expression with no else, so its branches must cover every LibraryTab
        // value, and adding a tab needs a branch here.
        val count = when (tab) {
            LibraryTab.FAVORITES -> uiState.value.favorites.size
            LibraryTab.DOWNLOADED -> uiState.value.downloaded.size
            LibraryTab.DISCOVERY -> uiState.value.discoveryHistory.size
            LibraryTab.UPLOADS -> uiState.value.uploads.size
            LibraryTab.PLAYLISTS -> uiState.value.playlists.size
            LibraryTab.HISTORY -> uiState.value.history.size
        }
        // For example, a tab titled Favorites with three favorites gets the label "Favorites (3)".
        GammaFilterChip(
            label = "${tab.title} ($count)",
            isSelected = uiState.value.selectedTab == tab,
            onClick = remember(viewModel, tab) { SelectTab(viewModel, tab) }
        )
    }
}
