/*
 * Declares storage for past search queries: add one or move it to the top, watch the newest,
 * delete one query or all of them.
 */
package com.example.data.local

import kotlinx.coroutines.flow.Flow

interface SearchHistoryDao {
    /** A query searched again replaces its old row, so it moves to the top. */
    suspend fun insertSearch(entry: SearchHistoryEntity)

    /** Newest first. */
    fun getRecentSearches(limit: Int): Flow<List<SearchHistoryEntity>>

    suspend fun deleteSearch(query: String)

    suspend fun clearHistory()
}
