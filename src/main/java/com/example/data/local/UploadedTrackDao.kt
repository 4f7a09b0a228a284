/*
 * Declares storage for uploaded tracks: insert, read all as a live Flow or once, look one up by id
 * (null when absent), search, and delete by id.
 */
package com.example.data.local

import kotlinx.coroutines.flow.Flow

interface UploadedTrackDao {
    suspend fun insertUploaded(track: UploadedTrackEntity)

    fun getAllUploaded(): Flow<List<UploadedTrackEntity>>

    suspend fun getAllUploadedSync(): List<UploadedTrackEntity>

    suspend fun getUploadedById(id: String): UploadedTrackEntity?

    fun searchUploaded(query: String): Flow<List<UploadedTrackEntity>>

    suspend fun deleteUploaded(id: String)
}
