/*
 * Declares the data access for the discovered-track cache: a bulk insert, a substring search, a
 * live newest-first list and a full clear.
 */
package com.example.data.local

import kotlinx.coroutines.flow.Flow

interface DiscoveryCacheDao {
    suspend fun insertAllDiscovered(tracks: List<DiscoveredTrackEntity>)

    /** Tracks whose title, artist or album contains the query. */
    suspend fun searchCached(query: String): List<DiscoveredTrackEntity>

    /** Newest first. */
    fun getAllDiscovered(): Flow<List<DiscoveredTrackEntity>>

    suspend fun clearDiscovered()
}
