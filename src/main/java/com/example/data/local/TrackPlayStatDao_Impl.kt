/*
 * Keeps per-track play counts in track_play_stats through Room. incrementPlayCount only updates a
 * row that already exists and returns 0 otherwise, so the first play of a track needs insertStat
 * to create its row. getStat reads once, read-only. getMostPlayed and getLeastPlayed share
 * __ranked, whose Flow re-runs after every write to the table. Every read path maps rows through
 * __readAll.
 */
package com.example.data.local

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.getTotalChangedRows
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

@Suppress("UNCHECKED_CAST")
public class TrackPlayStatDao_Impl(
  __db: RoomDatabase,
) : TrackPlayStatDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfTrackPlayStatEntity: EntityInsertAdapter<TrackPlayStatEntity>
  init {
    this.__db = __db
    this.__insertAdapterOfTrackPlayStatEntity = object : EntityInsertAdapter<TrackPlayStatEntity>() {
      // With OR REPLACE, a row that clashes on a unique or primary key is deleted and the new one
      // inserted, so insertStat on a tracked row overwrites its playCount with the value passed
      // in.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `track_play_stats` (`trackId`,`title`,`artist`,`albumTitle`,`artworkUrl`,`youtubeVideoId`,`durationSeconds`,`genre`,`frequencyHz`,`playCount`,`lastPlayedAt`) VALUES (?,?,?,?,?,?,?,?,?,?,?)"

      // Eleven parameters in the INSERT's column order; Int fields are widened to long.
      protected override fun bind(statement: SQLiteStatement, entity: TrackPlayStatEntity) {
        statement.bindText(1, entity.trackId)
        statement.bindText(2, entity.title)
        statement.bindText(3, entity.artist)
        statement.bindText(4, entity.albumTitle)
        statement.bindText(5, entity.artworkUrl)
        statement.bindText(6, entity.youtubeVideoId)
        statement.bindLong(7, entity.durationSeconds.toLong())
        statement.bindText(8, entity.genre)
        statement.bindLong(9, entity.frequencyHz.toLong())
        statement.bindLong(10, entity.playCount.toLong())
        statement.bindLong(11, entity.lastPlayedAt)
      }
    }
  }

  /**
   * Runs read-only and outside a transaction; when no row matches, firstOrNull gives null.
   */
  public override suspend fun getStat(trackId: String): TrackPlayStatEntity? {
    val _sql: String = "SELECT * FROM track_play_stats WHERE trackId = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.bindText(1, trackId)
        __readAll(_stmt).firstOrNull()
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun insertStat(stat: TrackPlayStatEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfTrackPlayStatEntity.insert(_connection, stat)
  }

  /**
   * Runs as a write transaction. Example: a row with playCount 4 becomes 5, its lastPlayedAt
   * becomes playedAt, and the call returns 1.
   */
  public override suspend fun incrementPlayCount(trackId: String, playedAt: Long): Int = performSuspending(__db, false, true) { _connection ->
    val _stmt: SQLiteStatement = _connection.prepare("UPDATE track_play_stats SET playCount = playCount + 1, lastPlayedAt = ? WHERE trackId = ?")
    try {
      _stmt.bindLong(1, playedAt)
      _stmt.bindText(2, trackId)
      _stmt.step()
      // changes() of this connection: 1 for a known track, 0 for an unknown one.
      getTotalChangedRows(_connection)
    } finally {
      _stmt.close()
    }
  }

  /**
   * Ties on playCount go to the more recently played track. Example: two tracks with 3 plays each,
   * last played at 100 and 200, list the one at 200 first.
   */
  public override fun getMostPlayed(limit: Int): Flow<List<TrackPlayStatEntity>> =
    __ranked("SELECT * FROM track_play_stats ORDER BY playCount DESC, lastPlayedAt DESC LIMIT ?", limit)

  /**
   * The mirror of getMostPlayed: fewest plays first, with ties going to the track played longest
   * ago, so the track at 100 in that example comes first.
   */
  public override fun getLeastPlayed(limit: Int): Flow<List<TrackPlayStatEntity>> =
    __ranked("SELECT * FROM track_play_stats ORDER BY playCount ASC, lastPlayedAt ASC LIMIT ?", limit)

  /**
   * The shared body of both rankings: _sql must have exactly one placeholder, the limit, and a
   * negative limit returns every row. The Flow re-runs after each write to track_play_stats, such
   * as incrementPlayCount.
   */
  private fun __ranked(_sql: String, limit: Int): Flow<List<TrackPlayStatEntity>> {
    return createFlow(__db, false, arrayOf("track_play_stats")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.bindLong(1, limit.toLong())
        __readAll(_stmt)
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Reads every remaining row of a statement that is already bound. It never closes the statement;
   * each caller does that in its own finally. Columns are found by name, a missing one throws, and
   * the constructor arguments must follow TrackPlayStatEntity's parameter order.
   */
  private fun __readAll(_stmt: SQLiteStatement): List<TrackPlayStatEntity> {
    val _columnIndexOfTrackId: Int = getColumnIndexOrThrow(_stmt, "trackId")
    val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
    val _columnIndexOfArtist: Int = getColumnIndexOrThrow(_stmt, "artist")
    val _columnIndexOfAlbumTitle: Int = getColumnIndexOrThrow(_stmt, "albumTitle")
    val _columnIndexOfArtworkUrl: Int = getColumnIndexOrThrow(_stmt, "artworkUrl")
    val _columnIndexOfYoutubeVideoId: Int = getColumnIndexOrThrow(_stmt, "youtubeVideoId")
    val _columnIndexOfDurationSeconds: Int = getColumnIndexOrThrow(_stmt, "durationSeconds")
    val _columnIndexOfGenre: Int = getColumnIndexOrThrow(_stmt, "genre")
    val _columnIndexOfFrequencyHz: Int = getColumnIndexOrThrow(_stmt, "frequencyHz")
    val _columnIndexOfPlayCount: Int = getColumnIndexOrThrow(_stmt, "playCount")
    val _columnIndexOfLastPlayedAt: Int = getColumnIndexOrThrow(_stmt, "lastPlayedAt")
    val _result: MutableList<TrackPlayStatEntity> = mutableListOf()
    // Zero rows give an empty list; numeric columns are read as long and narrowed to Int where the
    // field is Int.
    while (_stmt.step()) {
      _result.add(TrackPlayStatEntity(
        _stmt.getText(_columnIndexOfTrackId),
        _stmt.getText(_columnIndexOfTitle),
        _stmt.getText(_columnIndexOfArtist),
        _stmt.getText(_columnIndexOfAlbumTitle),
        _stmt.getText(_columnIndexOfArtworkUrl),
        _stmt.getText(_columnIndexOfYoutubeVideoId),
        _stmt.getLong(_columnIndexOfDurationSeconds).toInt(),
        _stmt.getText(_columnIndexOfGenre),
        _stmt.getLong(_columnIndexOfFrequencyHz).toInt(),
        _stmt.getLong(_columnIndexOfPlayCount).toInt(),
        _stmt.getLong(_columnIndexOfLastPlayedAt)))
    }
    return _result
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
