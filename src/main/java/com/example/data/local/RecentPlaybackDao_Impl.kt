/*
 * Stores and reads recently played tracks in the recent_playback table through Room. The insert
 * adapter is built once in init and turns a RecentPlaybackEntity into the bound parameters of one
 * INSERT. insertRecent and clearRecent run as suspending write transactions. getRecent returns a
 * Flow that re-runs its SELECT whenever Room sees recent_playback change, so a new insert or a
 * clear makes it emit a fresh newest-first list. Rows are mapped by column name, not by position.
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
public class RecentPlaybackDao_Impl(
  __db: RoomDatabase,
) : RecentPlaybackDao {
  private val __db: RoomDatabase

  /**
   * Built once and reused for every insertRecent call; its bind order must match the column list
   * of its INSERT.
   */
  private val __insertAdapterOfRecentPlaybackEntity: EntityInsertAdapter<RecentPlaybackEntity>
  init {
    this.__db = __db
    this.__insertAdapterOfRecentPlaybackEntity = object : EntityInsertAdapter<RecentPlaybackEntity>() {
      // nullif turns an id of 0 into NULL, so AUTOINCREMENT picks the next id.
      protected override fun createQuery(): String = "INSERT OR ABORT INTO `recent_playback` (`id`,`trackId`,`title`,`artist`,`albumTitle`,`durationSeconds`,`artworkUrl`,`youtubeVideoId`,`playedAt`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)"

      // Parameter numbers follow the INSERT's column list, so a new column needs its name, a
      // placeholder and a bind call at the same position; Int fields are widened to long.
      protected override fun bind(statement: SQLiteStatement, entity: RecentPlaybackEntity) {
        statement.bindLong(1, entity.id)
        statement.bindText(2, entity.trackId)
        statement.bindText(3, entity.title)
        statement.bindText(4, entity.artist)
        statement.bindText(5, entity.albumTitle)
        statement.bindLong(6, entity.durationSeconds.toLong())
        statement.bindText(7, entity.artworkUrl)
        statement.bindText(8, entity.youtubeVideoId)
        statement.bindLong(9, entity.playedAt)
      }
    }
  }

  /**
   * Runs as a write transaction. With OR ABORT, a row whose nonzero id already exists fails with a
   * constraint error and nothing is stored.
   */
  public override suspend fun insertRecent(entry: RecentPlaybackEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfRecentPlaybackEntity.insert(_connection, entry)
  }

  /**
   * In SQLite a negative limit returns every row and 0 returns none. Example: plays at 500 (id 7),
   * 500 (id 8) and 400 come back as id 8, id 7, then the play at 400.
   */
  public override fun getRecent(limit: Int): Flow<List<RecentPlaybackEntity>> {
    // The id breaks ties between plays recorded in the same millisecond.
    val _sql: String = "SELECT * FROM recent_playback ORDER BY playedAt DESC, id DESC LIMIT ?"
    // The block runs again after each write to recent_playback, so collectors keep getting new
    // lists; finally closes the statement even when reading throws.
    return createFlow(__db, false, arrayOf("recent_playback")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.bindLong(1, limit.toLong())
        // Looking up indices by name keeps the mapping right whatever column order SELECT *
        // yields; a missing column throws.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfTrackId: Int = getColumnIndexOrThrow(_stmt, "trackId")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfArtist: Int = getColumnIndexOrThrow(_stmt, "artist")
        val _columnIndexOfAlbumTitle: Int = getColumnIndexOrThrow(_stmt, "albumTitle")
        val _columnIndexOfDurationSeconds: Int = getColumnIndexOrThrow(_stmt, "durationSeconds")
        val _columnIndexOfArtworkUrl: Int = getColumnIndexOrThrow(_stmt, "artworkUrl")
        val _columnIndexOfYoutubeVideoId: Int = getColumnIndexOrThrow(_stmt, "youtubeVideoId")
        val _columnIndexOfPlayedAt: Int = getColumnIndexOrThrow(_stmt, "playedAt")
        val _result: MutableList<RecentPlaybackEntity> = mutableListOf()
        while (_stmt.step()) {
          // Arguments are positional and must follow RecentPlaybackEntity's parameter order;
          // durationSeconds is read as a long and narrowed to Int.
          val _item: RecentPlaybackEntity = RecentPlaybackEntity(
            _stmt.getLong(_columnIndexOfId),
            _stmt.getText(_columnIndexOfTrackId),
            _stmt.getText(_columnIndexOfTitle),
            _stmt.getText(_columnIndexOfArtist),
            _stmt.getText(_columnIndexOfAlbumTitle),
            _stmt.getLong(_columnIndexOfDurationSeconds).toInt(),
            _stmt.getText(_columnIndexOfArtworkUrl),
            _stmt.getText(_columnIndexOfYoutubeVideoId),
            _stmt.getLong(_columnIndexOfPlayedAt))
          _result.add(_item)
        }
        // An empty table yields an empty list, not null.
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Deletes every row in one write transaction; collectors of getRecent then receive an empty
   * list.
   */
  public override suspend fun clearRecent(): Unit = performSuspending(__db, false, true) { _connection ->
    val _stmt: SQLiteStatement = _connection.prepare("DELETE FROM recent_playback")
    try {
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Empty because every column is stored as plain text or an integer.
   */
  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
