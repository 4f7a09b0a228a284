/*
 * Draws the filter chip for the scope at one index, marking it selected when it equals the current
 * searchScope value.
 */
package com.example.feature.search

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import com.example.core.ui.GammaFilterChip

/**
 * Renders one search scope filter chip; picking a YouTube scope while offline
 * also shows the internet dialog before the scope is set.
 */
internal class SearchScopeItemContent(
    private val items: List<SearchScope>,
    private val isOnline: State<Boolean>,
    private val viewModel: SearchViewModel,
    private val searchScope: State<SearchScope>,
    private val showInternetDialog: MutableState<Boolean>
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        val scope = items[index]
        val displayName = scope.displayName
        val isSelected = scope == searchScope.value
        // The lambda is kept across recompositions until the isOnline holder, the scope's ordinal
        // or the view model changes; it reads isOnline.value only at click time, so the offline
        // check sees the current connection state.
        val onClick = remember(isOnline, scope.ordinal, viewModel) {
            {
                if (!isOnline.value && (scope == SearchScope.YOUTUBE ||
                        scope == SearchScope.YOUTUBE_MUSIC)
                ) {
                    showInternetDialog.value = true
                }

                // Runs even after the dialog is raised, so the scope still changes while offline.
                viewModel.setSearchScope(scope)
            }
        }
        GammaFilterChip(displayName, isSelected, onClick)
    }
}
