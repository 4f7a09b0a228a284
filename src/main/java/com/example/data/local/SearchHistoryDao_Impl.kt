/*
 * Keeps the search history in search_history through Room. insertSearch and the two deletes run as
 * suspending write transactions. getRecentSearches returns a Flow that re-runs its query after any
 * write to the table, so a repeated search, a delete or a clear reorders or empties the list that
 * collectors see.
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
public class SearchHistoryDao_Impl(
  __db: RoomDatabase,
) : SearchHistoryDao {
  private val __db: RoomDatabase

  /**
   * Built once in init and reused for every insertSearch call.
   */
  private val __insertAdapterOfSearchHistoryEntity: EntityInsertAdapter<SearchHistoryEntity>
  init {
    this.__db = __db
    this.__insertAdapterOfSearchHistoryEntity = object : EntityInsertAdapter<SearchHistoryEntity>() {
      // The unique index on query makes REPLACE delete the old row of a repeated query; the new
      // row gets a fresh id (nullif turns 0 into NULL) and the new searchedAt.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `search_history` (`id`,`query`,`searchedAt`) VALUES (nullif(?, 0),?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: SearchHistoryEntity) {
        statement.bindLong(1, entity.id)
        statement.bindText(2, entity.query)
        statement.bindLong(3, entity.searchedAt)
      }
    }
  }

  public override suspend fun insertSearch(entry: SearchHistoryEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfSearchHistoryEntity.insert(_connection, entry)
  }

  public override fun getRecentSearches(limit: Int): Flow<List<SearchHistoryEntity>> {
    // Example: searching "jazz" at 100 and then "rock" at 200 lists rock, then jazz; searching
    // "jazz" again at 300 lists jazz, then rock, because its old row is replaced. A negative limit
    // returns every row.
    val _sql: String = "SELECT * FROM search_history ORDER BY searchedAt DESC, id DESC LIMIT ?"
    return createFlow(__db, false, arrayOf("search_history")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.bindLong(1, limit.toLong())
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfQuery: Int = getColumnIndexOrThrow(_stmt, "query")
        val _columnIndexOfSearchedAt: Int = getColumnIndexOrThrow(_stmt, "searchedAt")
        val _result: MutableList<SearchHistoryEntity> = mutableListOf()
        while (_stmt.step()) {
          // Arguments follow SearchHistoryEntity's order: id, query, searchedAt.
          _result.add(SearchHistoryEntity(
            _stmt.getLong(_columnIndexOfId),
            _stmt.getText(_columnIndexOfQuery),
            _stmt.getLong(_columnIndexOfSearchedAt)))
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Removes the row whose query equals the argument; an unknown query deletes nothing and raises
   * no error.
   */
  public override suspend fun deleteSearch(query: String): Unit = performSuspending(__db, false, true) { _connection ->
    val _stmt: SQLiteStatement = _connection.prepare("DELETE FROM search_history WHERE `query` = ?")
    try {
      _stmt.bindText(1, query)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Empties the table; collectors of getRecentSearches then receive an empty list.
   */
  public override suspend fun clearHistory(): Unit = performSuspending(__db, false, true) { _connection ->
    val _stmt: SQLiteStatement = _connection.prepare("DELETE FROM search_history")
    try {
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
