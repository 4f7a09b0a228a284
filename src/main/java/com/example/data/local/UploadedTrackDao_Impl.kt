/*
 * Reads and writes rows of the uploaded_tracks table for UploadedTrackDao through a RoomDatabase.
 * insertUploaded and deleteUploaded run through performSuspending as writes inside a transaction.
 * insertUploaded uses the insert adapter built once in init. Each read prepares a SELECT *, finds
 * every column's index by name, then steps through the rows and copies ten columns into
 * UploadedTrackEntity in constructor order. getAllUploaded and searchUploaded return Flows from
 * createFlow that watch uploaded_tracks and rerun their query when that table changes.
 * getAllUploadedSync and getUploadedById run once as read-only suspending calls.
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

/**
 * Holds only the database handle and the insert adapter, both set once in init and never
 * reassigned, so every method works against the same __db.
 */
@Suppress("UNCHECKED_CAST")
public class UploadedTrackDao_Impl(
  __db: RoomDatabase,
) : UploadedTrackDao {
  private val __db: RoomDatabase

  /**
   * Built once and reused by every insertUploaded call, so the INSERT text and its binding order
   * are defined in one place.
   */
  private val __insertAdapterOfUploadedTrackEntity: EntityInsertAdapter<UploadedTrackEntity>
  init {
    this.__db = __db
    this.__insertAdapterOfUploadedTrackEntity = object : EntityInsertAdapter<UploadedTrackEntity>() {
      // OR REPLACE makes an insert whose key conflicts with an existing row overwrite that row
      // instead of failing; the column order listed here fixes the placeholder numbers that bind
      // uses.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `uploaded_tracks` (`id`,`title`,`artist`,`durationSeconds`,`artworkUrl`,`youtubeVideoId`,`localAudioUri`,`genre`,`frequencyHz`,`uploadedAt`) VALUES (?,?,?,?,?,?,?,?,?,?)"

      // Placeholders are 1-based and must follow the column list above: a track with
      // durationSeconds 215 binds 215 to slot 4, and frequencyHz goes to slot 9. Int fields are
      // widened with toLong because integers are bound as 64-bit values.
      protected override fun bind(statement: SQLiteStatement, entity: UploadedTrackEntity) {
        statement.bindText(1, entity.id)
        statement.bindText(2, entity.title)
        statement.bindText(3, entity.artist)
        statement.bindLong(4, entity.durationSeconds.toLong())
        statement.bindText(5, entity.artworkUrl)
        statement.bindText(6, entity.youtubeVideoId)
        statement.bindText(7, entity.localAudioUri)
        statement.bindText(8, entity.genre)
        statement.bindLong(9, entity.frequencyHz.toLong())
        statement.bindLong(10, entity.uploadedAt)
      }
    }
  }

  /**
   * isReadOnly is false and inTransaction is true, so the insert runs as a write inside a
   * transaction and the caller suspends until it completes.
   */
  public override suspend fun insertUploaded(track: UploadedTrackEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfUploadedTrackEntity.insert(_connection, track)
  }

  public override fun getAllUploaded(): Flow<List<UploadedTrackEntity>> {
    // createFlow watches uploaded_tracks, so any insert or delete on that table makes this block
    // run again and emit a fresh list.
    return createFlow(__db, false, arrayOf("uploaded_tracks")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare("SELECT * FROM uploaded_tracks ORDER BY uploadedAt DESC")
      try {
        // Columns are found by name because the query uses SELECT *; if a column is missing from
        // the table, getColumnIndexOrThrow throws instead of reading the wrong slot.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfArtist: Int = getColumnIndexOrThrow(_stmt, "artist")
        val _columnIndexOfDurationSeconds: Int = getColumnIndexOrThrow(_stmt, "durationSeconds")
        val _columnIndexOfArtworkUrl: Int = getColumnIndexOrThrow(_stmt, "artworkUrl")
        val _columnIndexOfYoutubeVideoId: Int = getColumnIndexOrThrow(_stmt, "youtubeVideoId")
        val _columnIndexOfLocalAudioUri: Int = getColumnIndexOrThrow(_stmt, "localAudioUri")
        val _columnIndexOfGenre: Int = getColumnIndexOrThrow(_stmt, "genre")
        val _columnIndexOfFrequencyHz: Int = getColumnIndexOrThrow(_stmt, "frequencyHz")
        val _columnIndexOfUploadedAt: Int = getColumnIndexOrThrow(_stmt, "uploadedAt")
        val _result: MutableList<UploadedTrackEntity> = mutableListOf()
        // step returns false once the rows run out, so an empty table yields an empty list rather
        // than null.
        while (_stmt.step()) {
          val _item: UploadedTrackEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpArtist: String
          _tmpArtist = _stmt.getText(_columnIndexOfArtist)
          val _tmpDurationSeconds: Int
          // The value is stored as a 64-bit integer and narrowed with toInt, which keeps only the
          // low 32 bits if it ever exceeds the Int range.
          _tmpDurationSeconds = _stmt.getLong(_columnIndexOfDurationSeconds).toInt()
          val _tmpArtworkUrl: String
          _tmpArtworkUrl = _stmt.getText(_columnIndexOfArtworkUrl)
          val _tmpYoutubeVideoId: String
          _tmpYoutubeVideoId = _stmt.getText(_columnIndexOfYoutubeVideoId)
          val _tmpLocalAudioUri: String
          _tmpLocalAudioUri = _stmt.getText(_columnIndexOfLocalAudioUri)
          val _tmpGenre: String
          _tmpGenre = _stmt.getText(_columnIndexOfGenre)
          val _tmpFrequencyHz: Int
          _tmpFrequencyHz = _stmt.getLong(_columnIndexOfFrequencyHz).toInt()
          val _tmpUploadedAt: Long
          // uploadedAt is read as a full Long, so unlike the Int columns it is not narrowed.
          _tmpUploadedAt = _stmt.getLong(_columnIndexOfUploadedAt)
          _item = UploadedTrackEntity(_tmpId,_tmpTitle,_tmpArtist,_tmpDurationSeconds,_tmpArtworkUrl,_tmpYoutubeVideoId,_tmpLocalAudioUri,_tmpGenre,_tmpFrequencyHz,_tmpUploadedAt)
          _result.add(_item)
        }
        _result
      } finally {
        // Closing in finally releases the prepared statement even when a column lookup or a read
        // throws.
        _stmt.close()
      }
    }
  }

  public override suspend fun getAllUploadedSync(): List<UploadedTrackEntity> {
    val _sql: String = "SELECT * FROM uploaded_tracks ORDER BY uploadedAt DESC"
    // This read runs read-only and outside a transaction, and unlike getAllUploaded it returns one
    // snapshot that does not follow later changes.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfArtist: Int = getColumnIndexOrThrow(_stmt, "artist")
        val _columnIndexOfDurationSeconds: Int = getColumnIndexOrThrow(_stmt, "durationSeconds")
        val _columnIndexOfArtworkUrl: Int = getColumnIndexOrThrow(_stmt, "artworkUrl")
        val _columnIndexOfYoutubeVideoId: Int = getColumnIndexOrThrow(_stmt, "youtubeVideoId")
        val _columnIndexOfLocalAudioUri: Int = getColumnIndexOrThrow(_stmt, "localAudioUri")
        val _columnIndexOfGenre: Int = getColumnIndexOrThrow(_stmt, "genre")
        val _columnIndexOfFrequencyHz: Int = getColumnIndexOrThrow(_stmt, "frequencyHz")
        val _columnIndexOfUploadedAt: Int = getColumnIndexOrThrow(_stmt, "uploadedAt")
        val _result: MutableList<UploadedTrackEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: UploadedTrackEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpArtist: String
          _tmpArtist = _stmt.getText(_columnIndexOfArtist)
          val _tmpDurationSeconds: Int
          _tmpDurationSeconds = _stmt.getLong(_columnIndexOfDurationSeconds).toInt()
          val _tmpArtworkUrl: String
          _tmpArtworkUrl = _stmt.getText(_columnIndexOfArtworkUrl)
          val _tmpYoutubeVideoId: String
          _tmpYoutubeVideoId = _stmt.getText(_columnIndexOfYoutubeVideoId)
          val _tmpLocalAudioUri: String
          _tmpLocalAudioUri = _stmt.getText(_columnIndexOfLocalAudioUri)
          val _tmpGenre: String
          _tmpGenre = _stmt.getText(_columnIndexOfGenre)
          val _tmpFrequencyHz: Int
          _tmpFrequencyHz = _stmt.getLong(_columnIndexOfFrequencyHz).toInt()
          val _tmpUploadedAt: Long
          _tmpUploadedAt = _stmt.getLong(_columnIndexOfUploadedAt)
          _item = UploadedTrackEntity(_tmpId,_tmpTitle,_tmpArtist,_tmpDurationSeconds,_tmpArtworkUrl,_tmpYoutubeVideoId,_tmpLocalAudioUri,_tmpGenre,_tmpFrequencyHz,_tmpUploadedAt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getUploadedById(id: String): UploadedTrackEntity? {
    val _sql: String = "SELECT * FROM uploaded_tracks WHERE id = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // id is bound to the single placeholder. At most one row becomes the result, and when
        // nothing matches the method returns null.
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, id)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfArtist: Int = getColumnIndexOrThrow(_stmt, "artist")
        val _columnIndexOfDurationSeconds: Int = getColumnIndexOrThrow(_stmt, "durationSeconds")
        val _columnIndexOfArtworkUrl: Int = getColumnIndexOrThrow(_stmt, "artworkUrl")
        val _columnIndexOfYoutubeVideoId: Int = getColumnIndexOrThrow(_stmt, "youtubeVideoId")
        val _columnIndexOfLocalAudioUri: Int = getColumnIndexOrThrow(_stmt, "localAudioUri")
        val _columnIndexOfGenre: Int = getColumnIndexOrThrow(_stmt, "genre")
        val _columnIndexOfFrequencyHz: Int = getColumnIndexOrThrow(_stmt, "frequencyHz")
        val _columnIndexOfUploadedAt: Int = getColumnIndexOrThrow(_stmt, "uploadedAt")
        val _result: UploadedTrackEntity?
        if (_stmt.step()) {
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpArtist: String
          _tmpArtist = _stmt.getText(_columnIndexOfArtist)
          val _tmpDurationSeconds: Int
          _tmpDurationSeconds = _stmt.getLong(_columnIndexOfDurationSeconds).toInt()
          val _tmpArtworkUrl: String
          _tmpArtworkUrl = _stmt.getText(_columnIndexOfArtworkUrl)
          val _tmpYoutubeVideoId: String
          _tmpYoutubeVideoId = _stmt.getText(_columnIndexOfYoutubeVideoId)
          val _tmpLocalAudioUri: String
          _tmpLocalAudioUri = _stmt.getText(_columnIndexOfLocalAudioUri)
          val _tmpGenre: String
          _tmpGenre = _stmt.getText(_columnIndexOfGenre)
          val _tmpFrequencyHz: Int
          _tmpFrequencyHz = _stmt.getLong(_columnIndexOfFrequencyHz).toInt()
          val _tmpUploadedAt: Long
          _tmpUploadedAt = _stmt.getLong(_columnIndexOfUploadedAt)
          _result = UploadedTrackEntity(_tmpId,_tmpTitle,_tmpArtist,_tmpDurationSeconds,_tmpArtworkUrl,_tmpYoutubeVideoId,_tmpLocalAudioUri,_tmpGenre,_tmpFrequencyHz,_tmpUploadedAt)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun searchUploaded(query: String): Flow<List<UploadedTrackEntity>> {
    // Each LIKE wraps the query in % wildcards, giving a substring match on title, artist or
    // genre. SQLite's default LIKE ignores ASCII case, so rock matches Rock. An empty query
    // matches every row that has non-null text in one of these columns. A % or _ inside the query
    // also acts as a wildcard, because nothing escapes it.
    val _sql: String = "SELECT * FROM uploaded_tracks WHERE title LIKE '%' || ? || '%' OR artist LIKE '%' || ? || '%' OR genre LIKE '%' || ? || '%' ORDER BY uploadedAt DESC"
    return createFlow(__db, false, arrayOf("uploaded_tracks")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // The same query text is bound to all three placeholders, one for each LIKE, from left to
        // right.
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, query)
        _argIndex = 2
        _stmt.bindText(_argIndex, query)
        _argIndex = 3
        _stmt.bindText(_argIndex, query)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfArtist: Int = getColumnIndexOrThrow(_stmt, "artist")
        val _columnIndexOfDurationSeconds: Int = getColumnIndexOrThrow(_stmt, "durationSeconds")
        val _columnIndexOfArtworkUrl: Int = getColumnIndexOrThrow(_stmt, "artworkUrl")
        val _columnIndexOfYoutubeVideoId: Int = getColumnIndexOrThrow(_stmt, "youtubeVideoId")
        val _columnIndexOfLocalAudioUri: Int = getColumnIndexOrThrow(_stmt, "localAudioUri")
        val _columnIndexOfGenre: Int = getColumnIndexOrThrow(_stmt, "genre")
        val _columnIndexOfFrequencyHz: Int = getColumnIndexOrThrow(_stmt, "frequencyHz")
        val _columnIndexOfUploadedAt: Int = getColumnIndexOrThrow(_stmt, "uploadedAt")
        val _result: MutableList<UploadedTrackEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: UploadedTrackEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpArtist: String
          _tmpArtist = _stmt.getText(_columnIndexOfArtist)
          val _tmpDurationSeconds: Int
          _tmpDurationSeconds = _stmt.getLong(_columnIndexOfDurationSeconds).toInt()
          val _tmpArtworkUrl: String
          _tmpArtworkUrl = _stmt.getText(_columnIndexOfArtworkUrl)
          val _tmpYoutubeVideoId: String
          _tmpYoutubeVideoId = _stmt.getText(_columnIndexOfYoutubeVideoId)
          val _tmpLocalAudioUri: String
          _tmpLocalAudioUri = _stmt.getText(_columnIndexOfLocalAudioUri)
          val _tmpGenre: String
          _tmpGenre = _stmt.getText(_columnIndexOfGenre)
          val _tmpFrequencyHz: Int
          _tmpFrequencyHz = _stmt.getLong(_columnIndexOfFrequencyHz).toInt()
          val _tmpUploadedAt: Long
          _tmpUploadedAt = _stmt.getLong(_columnIndexOfUploadedAt)
          _item = UploadedTrackEntity(_tmpId,_tmpTitle,_tmpArtist,_tmpDurationSeconds,_tmpArtworkUrl,_tmpYoutubeVideoId,_tmpLocalAudioUri,_tmpGenre,_tmpFrequencyHz,_tmpUploadedAt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * The delete runs as a write inside a transaction; an id with no matching row deletes nothing
   * and raises no error.
   */
  public override suspend fun deleteUploaded(id: String): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM uploaded_tracks WHERE id = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, id)
      // A DELETE returns no rows, so a single step executes it fully.
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  public companion object {
    /**
     * The list is empty because every column maps directly to text or an integer, so no type
     * converters are needed.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
