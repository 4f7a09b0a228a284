/*
 * Declares the record of recent plays: add one, watch the newest, clear all.
 */
package com.example.data.local

import kotlinx.coroutines.flow.Flow

interface RecentPlaybackDao {
    suspend fun insertRecent(entry: RecentPlaybackEntity)

    /** Newest first. */
    fun getRecent(limit: Int): Flow<List<RecentPlaybackEntity>>

    suspend fun clearRecent()
}
