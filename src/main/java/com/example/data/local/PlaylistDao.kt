/*
 * Declares playlist storage: playlists and their ordered items, each readable as a live flow or as
 * a one-off list.
 */
package com.example.data.local

import kotlinx.coroutines.flow.Flow

interface PlaylistDao {
    suspend fun insertPlaylist(playlist: PlaylistEntity)

    /** Its items go with it (ON DELETE CASCADE). */
    suspend fun deletePlaylist(id: String)

    /** Newest first. */
    fun getAllPlaylists(): Flow<List<PlaylistEntity>>

    suspend fun getPlaylistById(id: String): PlaylistEntity?

    suspend fun insertPlaylistItem(item: PlaylistItemEntity)

    /** In position order. */
    fun getPlaylistItems(playlistId: String): Flow<List<PlaylistItemEntity>>

    /**
     * A one-off read of the same rows, in the same order, that getPlaylistItems emits, for use
     * from suspend code.
     */
    suspend fun getPlaylistItemsSync(playlistId: String): List<PlaylistItemEntity>

    /**
     * Removes every item of that track in the playlist, not just one position.
     */
    suspend fun removePlaylistItem(playlistId: String, trackId: String)
}
