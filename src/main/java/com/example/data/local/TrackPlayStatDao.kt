/*
 * Declares per-track play statistics: look up or store a row, add a play to it, and watch lists
 * ranked by play count; incrementPlayCount touches only existing rows.
 */
package com.example.data.local

import kotlinx.coroutines.flow.Flow

interface TrackPlayStatDao {
    suspend fun getStat(trackId: String): TrackPlayStatEntity?

    suspend fun insertStat(stat: TrackPlayStatEntity)

    /** Adds one play to an existing row; returns the number of rows changed (0 for an unknown track). */
    suspend fun incrementPlayCount(trackId: String, playedAt: Long): Int

    /** Highest play count first. */
    fun getMostPlayed(limit: Int): Flow<List<TrackPlayStatEntity>>

    /** Lowest play count first. */
    fun getLeastPlayed(limit: Int): Flow<List<TrackPlayStatEntity>>
}
