/*
 * Implements playlist storage over two tables: playlists, and playlist_items keyed by playlistId.
 * Each suspend method runs its statement through performSuspending, and the two list reads are
 * createFlow streams that query again when their table changes. __queryItems serves both the live
 * and the one-off item reads, so both return the same order, and __readPlaylist maps playlist
 * rows. Both inserts abort on a key that already exists instead of replacing the row.
 */
package com.example.data.local

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

@Suppress("UNCHECKED_CAST")
public class PlaylistDao_Impl(
  __db: RoomDatabase,
) : PlaylistDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfPlaylistEntity: EntityInsertAdapter<PlaylistEntity>

  private val __insertAdapterOfPlaylistItemEntity: EntityInsertAdapter<PlaylistItemEntity>
  init {
    this.__db = __db
    this.__insertAdapterOfPlaylistEntity = object : EntityInsertAdapter<PlaylistEntity>() {
      // ABORT, not REPLACE: replacing deletes the old row, and ON DELETE CASCADE would take the
      // playlist's items with it.
      protected override fun createQuery(): String = "INSERT OR ABORT INTO `playlists` (`id`,`name`,`description`,`coverUrl`,`createdAt`,`updatedAt`) VALUES (?,?,?,?,?,?)"

      // Binds the six columns 1 to 6 in the query's order.
      protected override fun bind(statement: SQLiteStatement, entity: PlaylistEntity) {
        statement.bindText(1, entity.id)
        statement.bindText(2, entity.name)
        statement.bindText(3, entity.description)
        statement.bindText(4, entity.coverUrl)
        statement.bindLong(5, entity.createdAt)
        statement.bindLong(6, entity.updatedAt)
      }
    }
    this.__insertAdapterOfPlaylistItemEntity = object : EntityInsertAdapter<PlaylistItemEntity>() {
      // nullif turns an id of 0 into NULL, so AUTOINCREMENT picks the next id.
      protected override fun createQuery(): String = "INSERT OR ABORT INTO `playlist_items` (`id`,`playlistId`,`trackId`,`title`,`artist`,`albumTitle`,`durationSeconds`,`artworkUrl`,`youtubeVideoId`,`position`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: PlaylistItemEntity) {
        // A non-zero id is stored as given, and the insert aborts if that id is taken.
        statement.bindLong(1, entity.id)
        statement.bindText(2, entity.playlistId)
        statement.bindText(3, entity.trackId)
        statement.bindText(4, entity.title)
        statement.bindText(5, entity.artist)
        statement.bindText(6, entity.albumTitle)
        statement.bindLong(7, entity.durationSeconds.toLong())
        statement.bindText(8, entity.artworkUrl)
        statement.bindText(9, entity.youtubeVideoId)
        statement.bindLong(10, entity.position.toLong())
      }
    }
  }

  /**
   * An existing playlist id makes the insert abort and the call throw, and the transaction rolls
   * back.
   */
  public override suspend fun insertPlaylist(playlist: PlaylistEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfPlaylistEntity.insert(_connection, playlist)
  }

  /**
   * An unknown id deletes nothing and raises no error.
   */
  public override suspend fun deletePlaylist(id: String): Unit = performSuspending(__db, false, true) { _connection ->
    val _stmt: SQLiteStatement = _connection.prepare("DELETE FROM playlists WHERE id = ?")
    try {
      _stmt.bindText(1, id)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  public override fun getAllPlaylists(): Flow<List<PlaylistEntity>> {
    val _sql: String = "SELECT * FROM playlists ORDER BY createdAt DESC"
    // Lists the newest playlist first by createdAt. The flow watches only playlists, so a change
    // to items alone does not make it emit.
    return createFlow(__db, false, arrayOf("playlists")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: MutableList<PlaylistEntity> = mutableListOf()
        while (_stmt.step()) {
          _result.add(__readPlaylist(_stmt))
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getPlaylistById(id: String): PlaylistEntity? {
    val _sql: String = "SELECT * FROM playlists WHERE id = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.bindText(1, id)
        // Only the first row is read, and no row gives null.
        if (_stmt.step()) __readPlaylist(_stmt) else null
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * The position comes from the caller, and nothing here shifts or renumbers other items. Two
   * items may share a position, and they then sort by id.
   */
  public override suspend fun insertPlaylistItem(item: PlaylistItemEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfPlaylistItemEntity.insert(_connection, item)
  }

  public override fun getPlaylistItems(playlistId: String): Flow<List<PlaylistItemEntity>> {
    // Any change to playlist_items, even to another playlist's items, reruns __queryItems and
    // emits this playlist's list again.
    return createFlow(__db, false, arrayOf("playlist_items")) { _connection ->
      __queryItems(_connection, playlistId)
    }
  }

  /**
   * Read-only and outside a transaction, returning the rows the flow would emit at that moment.
   */
  public override suspend fun getPlaylistItemsSync(playlistId: String): List<PlaylistItemEntity> = performSuspending(__db, true, false) { _connection ->
    __queryItems(_connection, playlistId)
  }

  /**
   * Deletes every item of that track in the playlist, so a track added twice goes entirely. The
   * positions of the remaining items are left as they were, gaps included.
   */
  public override suspend fun removePlaylistItem(playlistId: String, trackId: String): Unit = performSuspending(__db, false, true) { _connection ->
    val _stmt: SQLiteStatement = _connection.prepare("DELETE FROM playlist_items WHERE playlistId = ? AND trackId = ?")
    try {
      _stmt.bindText(1, playlistId)
      _stmt.bindText(2, trackId)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Looks up each column by name on every call, unlike the item reader, which looks them up once.
   * It reads only the current row, so the caller must step first.
   */
  private fun __readPlaylist(_stmt: SQLiteStatement): PlaylistEntity = PlaylistEntity(
    _stmt.getText(getColumnIndexOrThrow(_stmt, "id")),
    _stmt.getText(getColumnIndexOrThrow(_stmt, "name")),
    _stmt.getText(getColumnIndexOrThrow(_stmt, "description")),
    _stmt.getText(getColumnIndexOrThrow(_stmt, "coverUrl")),
    _stmt.getLong(getColumnIndexOrThrow(_stmt, "createdAt")),
    _stmt.getLong(getColumnIndexOrThrow(_stmt, "updatedAt")))

  /** The playlist's items in position order. */
  private fun __queryItems(_connection: SQLiteConnection, playlistId: String): List<PlaylistItemEntity> {
    // Ties on position break by id, so items given the same position keep their insertion order
    // while ids grow with each AUTOINCREMENT insert.
    val _stmt: SQLiteStatement = _connection.prepare("SELECT * FROM playlist_items WHERE playlistId = ? ORDER BY position ASC, id ASC")
    try {
      _stmt.bindText(1, playlistId)
      val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
      val _columnIndexOfPlaylistId: Int = getColumnIndexOrThrow(_stmt, "playlistId")
      val _columnIndexOfTrackId: Int = getColumnIndexOrThrow(_stmt, "trackId")
      val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
      val _columnIndexOfArtist: Int = getColumnIndexOrThrow(_stmt, "artist")
      val _columnIndexOfAlbumTitle: Int = getColumnIndexOrThrow(_stmt, "albumTitle")
      val _columnIndexOfDurationSeconds: Int = getColumnIndexOrThrow(_stmt, "durationSeconds")
      val _columnIndexOfArtworkUrl: Int = getColumnIndexOrThrow(_stmt, "artworkUrl")
      val _columnIndexOfYoutubeVideoId: Int = getColumnIndexOrThrow(_stmt, "youtubeVideoId")
      val _columnIndexOfPosition: Int = getColumnIndexOrThrow(_stmt, "position")
      val _result: MutableList<PlaylistItemEntity> = mutableListOf()
      while (_stmt.step()) {
        _result.add(PlaylistItemEntity(
          _stmt.getLong(_columnIndexOfId),
          _stmt.getText(_columnIndexOfPlaylistId),
          _stmt.getText(_columnIndexOfTrackId),
          _stmt.getText(_columnIndexOfTitle),
          _stmt.getText(_columnIndexOfArtist),
          _stmt.getText(_columnIndexOfAlbumTitle),
          _stmt.getLong(_columnIndexOfDurationSeconds).toInt(),
          _stmt.getText(_columnIndexOfArtworkUrl),
          _stmt.getText(_columnIndexOfYoutubeVideoId),
          _stmt.getLong(_columnIndexOfPosition).toInt()))
      }
      return _result
    } finally {
      _stmt.close()
    }
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
