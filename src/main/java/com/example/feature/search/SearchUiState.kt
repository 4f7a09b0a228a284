/*
 * Four exclusive states of the search area; Success carries the favourite ids, so favourite
 * changes re-render rows without searching again.
 */
package com.example.feature.search

import com.example.domain.model.SearchResults

/** What the Search screen shows below the query field and the scope chips. */
sealed class SearchUiState {
    /** The query is blank: no results, the search history is shown. */
    data object Idle : SearchUiState()

    data object Loading : SearchUiState()

    data class Success(
        val results: SearchResults,
        val favoriteIds: Set<String>
    ) : SearchUiState()

    data class Error(val message: String) : SearchUiState()
}
