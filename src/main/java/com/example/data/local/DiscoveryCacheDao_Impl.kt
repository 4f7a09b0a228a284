/*
 * Implements the discovered-track cache on Room's connection API. Each suspend method runs its SQL
 * through performSuspending, and getAllDiscovered wraps its query in createFlow. One insert
 * adapter binds all fourteen columns in a fixed order, and __readAll turns any SELECT * over the
 * table back into entities, so the search and the live list share one row mapping. Any write to
 * discovered_tracks, from the insert or the clear, makes the live flow query and emit again.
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
public class DiscoveryCacheDao_Impl(
  __db: RoomDatabase,
) : DiscoveryCacheDao {
  private val __db: RoomDatabase

  /**
   * The adapter is built once and reused for every batch. The column list in its query and the
   * bind indexes below must stay in the same order.
   */
  private val __insertAdapterOfDiscoveredTrackEntity: EntityInsertAdapter<DiscoveredTrackEntity>
  init {
    this.__db = __db
    this.__insertAdapterOfDiscoveredTrackEntity = object : EntityInsertAdapter<DiscoveredTrackEntity>() {
      // A track found again replaces its cached row, so it carries the newest discoveredAt.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `discovered_tracks` (`trackId`,`title`,`artist`,`artistId`,`albumTitle`,`albumId`,`durationSeconds`,`artworkUrl`,`youtubeVideoId`,`genre`,`frequencyHz`,`category`,`source`,`discoveredAt`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      // Indexes 1 to 14 follow the column list above; the Int fields are widened to Long because
      // SQLite binds integers as 64-bit values.
      protected override fun bind(statement: SQLiteStatement, entity: DiscoveredTrackEntity) {
        statement.bindText(1, entity.trackId)
        statement.bindText(2, entity.title)
        statement.bindText(3, entity.artist)
        statement.bindText(4, entity.artistId)
        statement.bindText(5, entity.albumTitle)
        statement.bindText(6, entity.albumId)
        statement.bindLong(7, entity.durationSeconds.toLong())
        statement.bindText(8, entity.artworkUrl)
        statement.bindText(9, entity.youtubeVideoId)
        statement.bindText(10, entity.genre)
        statement.bindLong(11, entity.frequencyHz.toLong())
        statement.bindText(12, entity.category)
        statement.bindText(13, entity.source)
        statement.bindLong(14, entity.discoveredAt)
      }
    }
  }

  /**
   * Not read-only and run in a transaction, so the whole list goes in together: a failing row
   * rolls back the batch, and an empty list writes nothing.
   */
  public override suspend fun insertAllDiscovered(tracks: List<DiscoveredTrackEntity>): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfDiscoveredTrackEntity.insert(_connection, tracks)
  }

  public override suspend fun searchCached(query: String): List<DiscoveredTrackEntity> {
    // The same query fills all three placeholders; with "rain", each column is matched against
    // %rain%, so an empty query matches every row. Any % or _ inside the query still acts as a
    // LIKE wildcard, and SQLite's LIKE ignores case only for ASCII letters.
    val _sql: String = "SELECT * FROM discovered_tracks WHERE title LIKE '%' || ? || '%' OR artist LIKE '%' || ? || '%' OR albumTitle LIKE '%' || ? || '%' ORDER BY discoveredAt DESC"
    // Read-only and outside a transaction, since this call only selects.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      // The statement is closed in finally, so it is released even when a bind or a step throws.
      try {
        _stmt.bindText(1, query)
        _stmt.bindText(2, query)
        _stmt.bindText(3, query)
        __readAll(_stmt)
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun getAllDiscovered(): Flow<List<DiscoveredTrackEntity>> {
    val _sql: String = "SELECT * FROM discovered_tracks ORDER BY discoveredAt DESC"
    // Watches only discovered_tracks: each change there reruns the query and emits the full
    // newest-first list again.
    return createFlow(__db, false, arrayOf("discovered_tracks")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        __readAll(_stmt)
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Deletes every row in one write transaction, after which the live list emits an empty list.
   */
  public override suspend fun clearDiscovered(): Unit = performSuspending(__db, false, true) { _connection ->
    val _stmt: SQLiteStatement = _connection.prepare("DELETE FROM discovered_tracks")
    try {
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Column indexes are looked up by name once before the loop, so the mapping does not depend on
   * the table's column order, and a missing column throws. Each step yields one entity, with
   * durations and frequencies narrowed back from Long to Int; no rows give an empty list.
   */
  private fun __readAll(_stmt: SQLiteStatement): List<DiscoveredTrackEntity> {
    val _columnIndexOfTrackId: Int = getColumnIndexOrThrow(_stmt, "trackId")
    val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
    val _columnIndexOfArtist: Int = getColumnIndexOrThrow(_stmt, "artist")
    val _columnIndexOfArtistId: Int = getColumnIndexOrThrow(_stmt, "artistId")
    val _columnIndexOfAlbumTitle: Int = getColumnIndexOrThrow(_stmt, "albumTitle")
    val _columnIndexOfAlbumId: Int = getColumnIndexOrThrow(_stmt, "albumId")
    val _columnIndexOfDurationSeconds: Int = getColumnIndexOrThrow(_stmt, "durationSeconds")
    val _columnIndexOfArtworkUrl: Int = getColumnIndexOrThrow(_stmt, "artworkUrl")
    val _columnIndexOfYoutubeVideoId: Int = getColumnIndexOrThrow(_stmt, "youtubeVideoId")
    val _columnIndexOfGenre: Int = getColumnIndexOrThrow(_stmt, "genre")
    val _columnIndexOfFrequencyHz: Int = getColumnIndexOrThrow(_stmt, "frequencyHz")
    val _columnIndexOfCategory: Int = getColumnIndexOrThrow(_stmt, "category")
    val _columnIndexOfSource: Int = getColumnIndexOrThrow(_stmt, "source")
    val _columnIndexOfDiscoveredAt: Int = getColumnIndexOrThrow(_stmt, "discoveredAt")
    val _result: MutableList<DiscoveredTrackEntity> = mutableListOf()
    while (_stmt.step()) {
      _result.add(DiscoveredTrackEntity(
        _stmt.getText(_columnIndexOfTrackId),
        _stmt.getText(_columnIndexOfTitle),
        _stmt.getText(_columnIndexOfArtist),
        _stmt.getText(_columnIndexOfArtistId),
        _stmt.getText(_columnIndexOfAlbumTitle),
        _stmt.getText(_columnIndexOfAlbumId),
        _stmt.getLong(_columnIndexOfDurationSeconds).toInt(),
        _stmt.getText(_columnIndexOfArtworkUrl),
        _stmt.getText(_columnIndexOfYoutubeVideoId),
        _stmt.getText(_columnIndexOfGenre),
        _stmt.getLong(_columnIndexOfFrequencyHz).toInt(),
        _stmt.getText(_columnIndexOfCategory),
        _stmt.getText(_columnIndexOfSource),
        _stmt.getLong(_columnIndexOfDiscoveredAt)))
    }
    return _result
  }

  /**
   * No type converters are needed, because every column is a plain string or integer.
   */
  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
