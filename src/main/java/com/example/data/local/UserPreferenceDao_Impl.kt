/*
 * Stores string settings as key/value rows in user_preferences through Room. setPreference writes
 * in a suspending transaction and replaces any earlier value for the key. getPreference gives a
 * Flow of one key's value that Room re-runs after any write to the table, including writes to
 * other keys, so the same value can be emitted again.
 */
package com.example.data.local

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

@Suppress("UNCHECKED_CAST")
public class UserPreferenceDao_Impl(
  __db: RoomDatabase,
) : UserPreferenceDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfUserPreferenceEntity: EntityInsertAdapter<UserPreferenceEntity>
  init {
    this.__db = __db
    this.__insertAdapterOfUserPreferenceEntity = object : EntityInsertAdapter<UserPreferenceEntity>() {
      // Setting a key again replaces its value.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `user_preferences` (`key`,`value`) VALUES (?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: UserPreferenceEntity) {
        statement.bindText(1, entity.key)
        statement.bindText(2, entity.value)
      }
    }
  }

  public override suspend fun setPreference(entity: UserPreferenceEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfUserPreferenceEntity.insert(_connection, entity)
  }

  /**
   * Emits null while the key has no row.
   */
  public override fun getPreference(key: String): Flow<String?> {
    // Only value is selected, so it is column 0 in the read below.
    val _sql: String = "SELECT `value` FROM user_preferences WHERE `key` = ?"
    return createFlow(__db, false, arrayOf("user_preferences")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.bindText(1, key)
        // One step reads at most one row: false means the key has no row, and any further rows are
        // never read.
        if (_stmt.step()) _stmt.getText(0) else null
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
