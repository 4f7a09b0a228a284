/*
 * Declares favourite-track storage: add or replace, delete by id, a live list, a live list of ids
 * and a one-off membership check.
 */
package com.example.data.local

import kotlinx.coroutines.flow.Flow

interface FavoriteDao {
    /** Replaces the row of a track that is already a favourite. */
    suspend fun insertFavorite(track: FavoriteTrackEntity)

    suspend fun deleteFavorite(id: String)

    fun getAllFavorites(): Flow<List<FavoriteTrackEntity>>

    fun getFavoriteIds(): Flow<List<String>>

    suspend fun isFavorite(id: String): Boolean
}
