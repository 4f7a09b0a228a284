/*
 * Implements favourites storage. Suspend writes and lookups go through performSuspending, and the
 * two list reads are createFlow streams tied to favorite_tracks. An insert or a delete therefore
 * makes both getAllFavorites and getFavoriteIds emit again. The insert adapter and the row mapping
 * list the eleven columns in the same order.
 */
package com.example.data.local

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

@Suppress("UNCHECKED_CAST")
public class FavoriteDao_Impl(
  __db: RoomDatabase,
) : FavoriteDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfFavoriteTrackEntity: EntityInsertAdapter<FavoriteTrackEntity>
  init {
    this.__db = __db
    this.__insertAdapterOfFavoriteTrackEntity = object : EntityInsertAdapter<FavoriteTrackEntity>() {
      // Favouriting a track again replaces its row instead of hitting the primary key.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `favorite_tracks` (`id`,`title`,`artist`,`artistId`,`albumTitle`,`albumId`,`durationSeconds`,`artworkUrl`,`youtubeVideoId`,`genre`,`addedAt`) VALUES (?,?,?,?,?,?,?,?,?,?,?)"

      // Binds the eleven columns 1 to 11 in the query's order, widening durationSeconds to Long.
      protected override fun bind(statement: SQLiteStatement, entity: FavoriteTrackEntity) {
        statement.bindText(1, entity.id)
        statement.bindText(2, entity.title)
        statement.bindText(3, entity.artist)
        statement.bindText(4, entity.artistId)
        statement.bindText(5, entity.albumTitle)
        statement.bindText(6, entity.albumId)
        statement.bindLong(7, entity.durationSeconds.toLong())
        statement.bindText(8, entity.artworkUrl)
        statement.bindText(9, entity.youtubeVideoId)
        statement.bindText(10, entity.genre)
        statement.bindLong(11, entity.addedAt)
      }
    }
  }

  /**
   * Runs in a write transaction. Because of REPLACE, adding an id again overwrites its row,
   * addedAt included, so the track moves to the top of the newest-first list.
   */
  public override suspend fun insertFavorite(track: FavoriteTrackEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfFavoriteTrackEntity.insert(_connection, track)
  }

  /**
   * Deleting an id that is not stored changes nothing and raises no error.
   */
  public override suspend fun deleteFavorite(id: String): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM favorite_tracks WHERE id = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      _stmt.bindText(1, id)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Newest favourite first.
   */
  public override fun getAllFavorites(): Flow<List<FavoriteTrackEntity>> {
    val _sql: String = "SELECT * FROM favorite_tracks ORDER BY addedAt DESC"
    return createFlow(__db, false, arrayOf("favorite_tracks")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Columns are looked up by name, so SELECT * may return them in any order; a missing
        // column throws.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfArtist: Int = getColumnIndexOrThrow(_stmt, "artist")
        val _columnIndexOfArtistId: Int = getColumnIndexOrThrow(_stmt, "artistId")
        val _columnIndexOfAlbumTitle: Int = getColumnIndexOrThrow(_stmt, "albumTitle")
        val _columnIndexOfAlbumId: Int = getColumnIndexOrThrow(_stmt, "albumId")
        val _columnIndexOfDurationSeconds: Int = getColumnIndexOrThrow(_stmt, "durationSeconds")
        val _columnIndexOfArtworkUrl: Int = getColumnIndexOrThrow(_stmt, "artworkUrl")
        val _columnIndexOfYoutubeVideoId: Int = getColumnIndexOrThrow(_stmt, "youtubeVideoId")
        val _columnIndexOfGenre: Int = getColumnIndexOrThrow(_stmt, "genre")
        val _columnIndexOfAddedAt: Int = getColumnIndexOrThrow(_stmt, "addedAt")
        val _result: MutableList<FavoriteTrackEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: FavoriteTrackEntity = FavoriteTrackEntity(
            _stmt.getText(_columnIndexOfId),
            _stmt.getText(_columnIndexOfTitle),
            _stmt.getText(_columnIndexOfArtist),
            _stmt.getText(_columnIndexOfArtistId),
            _stmt.getText(_columnIndexOfAlbumTitle),
            _stmt.getText(_columnIndexOfAlbumId),
            _stmt.getLong(_columnIndexOfDurationSeconds).toInt(),
            _stmt.getText(_columnIndexOfArtworkUrl),
            _stmt.getText(_columnIndexOfYoutubeVideoId),
            _stmt.getText(_columnIndexOfGenre),
            _stmt.getLong(_columnIndexOfAddedAt))
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun getFavoriteIds(): Flow<List<String>> {
    // Only the id column is selected, so getText(0) reads it. With no ORDER BY, the order of the
    // ids is not fixed.
    val _sql: String = "SELECT id FROM favorite_tracks"
    return createFlow(__db, false, arrayOf("favorite_tracks")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: MutableList<String> = mutableListOf()
        while (_stmt.step()) {
          _result.add(_stmt.getText(0))
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun isFavorite(id: String): Boolean {
    // EXISTS yields one row holding 1 or 0, and the result is whether that value is non-zero. The
    // step() check makes a missing row read as false.
    val _sql: String = "SELECT EXISTS(SELECT 1 FROM favorite_tracks WHERE id = ?)"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.bindText(1, id)
        _stmt.step() && _stmt.getLong(0) != 0L
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
