/*
 * Defines the Room database class behind GammaDatabase, which owns nine SQLite tables for
 * favourites, recent playback, playlists and their items, search history, preferences, uploaded
 * tracks, discovered tracks and per-track play statistics. Room uses the object from
 * createOpenDelegate to build the tables on a fresh file, drop them when rebuilding, prepare each
 * opened connection and check that the existing schema matches the entity definitions. The
 * invalidation tracker, clearAllTables and the create, drop and validate code all name the same
 * nine tables, so a table added or renamed must be changed in every one of these places. Each DAO
 * is built lazily around this database and then reused for every later call to its accessor.
 */
package com.example.data.local

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import kotlin.reflect.KClass

/**
 * Concrete subclass of GammaDatabase; it holds one lazy holder per DAO and overrides the hooks
 * Room calls while creating, opening, validating, clearing and migrating the database.
 */
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class GammaDatabase_Impl : GammaDatabase() {
  /**
   * This holder and the seven after it defer building a DAO until its accessor is first called;
   * Kotlin's default lazy mode is synchronized, so concurrent first calls still share one instance
   * bound to this database.
   */
  private val _favoriteDao: Lazy<FavoriteDao> = lazy {
    FavoriteDao_Impl(this)
  }

  private val _recentPlaybackDao: Lazy<RecentPlaybackDao> = lazy {
    RecentPlaybackDao_Impl(this)
  }

  private val _playlistDao: Lazy<PlaylistDao> = lazy {
    PlaylistDao_Impl(this)
  }

  private val _searchHistoryDao: Lazy<SearchHistoryDao> = lazy {
    SearchHistoryDao_Impl(this)
  }

  private val _userPreferenceDao: Lazy<UserPreferenceDao> = lazy {
    UserPreferenceDao_Impl(this)
  }

  private val _uploadedTrackDao: Lazy<UploadedTrackDao> = lazy {
    UploadedTrackDao_Impl(this)
  }

  private val _discoveryCacheDao: Lazy<DiscoveryCacheDao> = lazy {
    DiscoveryCacheDao_Impl(this)
  }

  private val _trackPlayStatDao: Lazy<TrackPlayStatDao> = lazy {
    TrackPlayStatDao_Impl(this)
  }

  /**
   * Builds the delegate Room drives while opening the file: it creates or drops the schema,
   * configures each connection and validates the tables found on disk against the expected layout.
   */
  override fun createOpenDelegate(): RoomOpenDelegate {
    // Schema version 5 and the identity string that createAllTables stores in room_master_table;
    // on open, Room compares the stored string with this one to detect a schema that differs from
    // the compiled entities.
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(5,
        "fe8ab40d1ab4274bef94b3f2f4c36d60", "64534f553b8e21a4e906e06bd2a1bd01") {
      // Runs on an empty database; every statement uses IF NOT EXISTS, so a table or index that is
      // already present is left as it is rather than raising an error.
      public override fun createAllTables(connection: SQLiteConnection) {
        // Every column is NOT NULL, so inserting an entity whose field maps to SQL NULL fails; the
        // text id is the only key, so a second favourite with the same id conflicts with the
        // first.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `favorite_tracks` (`id` TEXT NOT NULL, `title` TEXT NOT NULL, `artist` TEXT NOT NULL, `artistId` TEXT NOT NULL, `albumTitle` TEXT NOT NULL, `albumId` TEXT NOT NULL, `durationSeconds` INTEGER NOT NULL, `artworkUrl` TEXT NOT NULL, `youtubeVideoId` TEXT NOT NULL, `genre` TEXT NOT NULL, `addedAt` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        // The id is an autoincrement row number rather than the track id, so one track can have
        // many playback rows; the index on trackId is not unique and only speeds up lookups by
        // track.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `recent_playback` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `trackId` TEXT NOT NULL, `title` TEXT NOT NULL, `artist` TEXT NOT NULL, `albumTitle` TEXT NOT NULL, `durationSeconds` INTEGER NOT NULL, `artworkUrl` TEXT NOT NULL, `youtubeVideoId` TEXT NOT NULL, `playedAt` INTEGER NOT NULL)")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_recent_playback_trackId` ON `recent_playback` (`trackId`)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `playlists` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `description` TEXT NOT NULL, `coverUrl` TEXT NOT NULL, `createdAt` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        // Each item points to its playlist through playlistId; ON DELETE CASCADE removes a
        // playlist's items when the playlist row is deleted, but SQLite applies this only on
        // connections where onOpen has turned foreign keys on.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `playlist_items` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `playlistId` TEXT NOT NULL, `trackId` TEXT NOT NULL, `title` TEXT NOT NULL, `artist` TEXT NOT NULL, `albumTitle` TEXT NOT NULL, `durationSeconds` INTEGER NOT NULL, `artworkUrl` TEXT NOT NULL, `youtubeVideoId` TEXT NOT NULL, `position` INTEGER NOT NULL, FOREIGN KEY(`playlistId`) REFERENCES `playlists`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_playlist_items_playlistId` ON `playlist_items` (`playlistId`)")
        // Composite, non-unique index, so the same track may be added to the same playlist more
        // than once; ordering inside a playlist is held in the position column, not enforced by
        // any key.
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_playlist_items_playlistId_trackId` ON `playlist_items` (`playlistId`, `trackId`)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `search_history` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `query` TEXT NOT NULL, `searchedAt` INTEGER NOT NULL)")
        // Unique index: a second row with the same query text violates it unless the inserting
        // statement resolves the conflict, for example by replacing the older row.
        connection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_search_history_query` ON `search_history` (`query`)")
        // Plain key/value store where key is the primary key, so each key holds at most one value.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `user_preferences` (`key` TEXT NOT NULL, `value` TEXT NOT NULL, PRIMARY KEY(`key`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `uploaded_tracks` (`id` TEXT NOT NULL, `title` TEXT NOT NULL, `artist` TEXT NOT NULL, `durationSeconds` INTEGER NOT NULL, `artworkUrl` TEXT NOT NULL, `youtubeVideoId` TEXT NOT NULL, `localAudioUri` TEXT NOT NULL, `genre` TEXT NOT NULL, `frequencyHz` INTEGER NOT NULL, `uploadedAt` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_uploaded_tracks_title` ON `uploaded_tracks` (`title`)")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_uploaded_tracks_artist` ON `uploaded_tracks` (`artist`)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `discovered_tracks` (`trackId` TEXT NOT NULL, `title` TEXT NOT NULL, `artist` TEXT NOT NULL, `artistId` TEXT NOT NULL, `albumTitle` TEXT NOT NULL, `albumId` TEXT NOT NULL, `durationSeconds` INTEGER NOT NULL, `artworkUrl` TEXT NOT NULL, `youtubeVideoId` TEXT NOT NULL, `genre` TEXT NOT NULL, `frequencyHz` INTEGER NOT NULL, `category` TEXT NOT NULL, `source` TEXT NOT NULL, `discoveredAt` INTEGER NOT NULL, PRIMARY KEY(`trackId`))")
        connection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_discovered_tracks_trackId` ON `discovered_tracks` (`trackId`)")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_discovered_tracks_discoveredAt` ON `discovered_tracks` (`discoveredAt`)")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_discovered_tracks_category` ON `discovered_tracks` (`category`)")
        // One row per track keyed by trackId, with playCount and lastPlayedAt each indexed for
        // ordering by either column.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `track_play_stats` (`trackId` TEXT NOT NULL, `title` TEXT NOT NULL, `artist` TEXT NOT NULL, `albumTitle` TEXT NOT NULL, `artworkUrl` TEXT NOT NULL, `youtubeVideoId` TEXT NOT NULL, `durationSeconds` INTEGER NOT NULL, `genre` TEXT NOT NULL, `frequencyHz` INTEGER NOT NULL, `playCount` INTEGER NOT NULL, `lastPlayedAt` INTEGER NOT NULL, PRIMARY KEY(`trackId`))")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_track_play_stats_playCount` ON `track_play_stats` (`playCount`)")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_track_play_stats_lastPlayedAt` ON `track_play_stats` (`lastPlayedAt`)")
        // Room's bookkeeping table; row 42 holds the identity string passed to the delegate, and
        // it is not dropped by dropAllTables.
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'fe8ab40d1ab4274bef94b3f2f4c36d60')")
      }

      // Drops the nine entity tables so the schema can be rebuilt from createAllTables, such as on
      // a destructive migration fallback; SQLite drops each table's indices along with it, so none
      // are listed separately.
      public override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `favorite_tracks`")
        connection.execSQL("DROP TABLE IF EXISTS `recent_playback`")
        connection.execSQL("DROP TABLE IF EXISTS `playlists`")
        connection.execSQL("DROP TABLE IF EXISTS `playlist_items`")
        connection.execSQL("DROP TABLE IF EXISTS `search_history`")
        connection.execSQL("DROP TABLE IF EXISTS `user_preferences`")
        connection.execSQL("DROP TABLE IF EXISTS `uploaded_tracks`")
        connection.execSQL("DROP TABLE IF EXISTS `discovered_tracks`")
        connection.execSQL("DROP TABLE IF EXISTS `track_play_stats`")
      }

      // Left empty: no seed rows are inserted after the tables are first created.
      public override fun onCreate(connection: SQLiteConnection) {
      }

      public override fun onOpen(connection: SQLiteConnection) {
        connection.execSQL("PRAGMA foreign_keys = ON")
        internalInitInvalidationTracker(connection)
      }

      // Removes triggers Room uses to keep FTS tables in sync before a migration runs; the
      // invalidation tracker here registers no FTS shadow tables.
      public override fun onPreMigrate(connection: SQLiteConnection) {
        dropFtsSyncTriggers(connection)
      }

      // Nothing to do after a migration; validation in onValidateSchema still runs afterwards.
      public override fun onPostMigrate(connection: SQLiteConnection) {
      }

      // For each table in turn, builds the expected TableInfo, reads the real one from the
      // connection with read and compares them; the first mismatch returns a failing result naming
      // the table and entity with both layouts, so tables after it are not checked.
      public override fun onValidateSchema(connection: SQLiteConnection): ValidationResult {
        // A LinkedHashMap keeps the columns in insertion order, so the Expected text in a failure
        // message lists them the way they were added here.
        val _columnsFavoriteTracks: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        // Arguments are name, SQL type, not-null flag, position in the primary key (1 for the sole
        // key column, 0 for non-key columns), default value (none) and where the definition came
        // from.
        _columnsFavoriteTracks.put("id", TableInfo.Column("id", "TEXT", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsFavoriteTracks.put("title", TableInfo.Column("title", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsFavoriteTracks.put("artist", TableInfo.Column("artist", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsFavoriteTracks.put("artistId", TableInfo.Column("artistId", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsFavoriteTracks.put("albumTitle", TableInfo.Column("albumTitle", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFavoriteTracks.put("albumId", TableInfo.Column("albumId", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsFavoriteTracks.put("durationSeconds", TableInfo.Column("durationSeconds",
            "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFavoriteTracks.put("artworkUrl", TableInfo.Column("artworkUrl", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFavoriteTracks.put("youtubeVideoId", TableInfo.Column("youtubeVideoId", "TEXT",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFavoriteTracks.put("genre", TableInfo.Column("genre", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsFavoriteTracks.put("addedAt", TableInfo.Column("addedAt", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysFavoriteTracks: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesFavoriteTracks: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoFavoriteTracks: TableInfo = TableInfo("favorite_tracks",
            _columnsFavoriteTracks, _foreignKeysFavoriteTracks, _indicesFavoriteTracks)
        val _existingFavoriteTracks: TableInfo = read(connection, "favorite_tracks")
        // A difference in any column's type, nullability, key position, or in the foreign keys or
        // indices makes this false and stops validation at this table.
        if (!_infoFavoriteTracks.equals(_existingFavoriteTracks)) {
          // The message joins the table name and entity class with the expected and found
          // TableInfo text, each under its own label on separate lines via trimMargin.
          return ValidationResult(false, """
              |favorite_tracks(com.example.data.local.FavoriteTrackEntity).
              | Expected:
              |""".trimMargin() + _infoFavoriteTracks + """
              |
              | Found:
              |""".trimMargin() + _existingFavoriteTracks)
        }
        val _columnsRecentPlayback: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        _columnsRecentPlayback.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsRecentPlayback.put("trackId", TableInfo.Column("trackId", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsRecentPlayback.put("title", TableInfo.Column("title", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsRecentPlayback.put("artist", TableInfo.Column("artist", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsRecentPlayback.put("albumTitle", TableInfo.Column("albumTitle", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRecentPlayback.put("durationSeconds", TableInfo.Column("durationSeconds",
            "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRecentPlayback.put("artworkUrl", TableInfo.Column("artworkUrl", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRecentPlayback.put("youtubeVideoId", TableInfo.Column("youtubeVideoId", "TEXT",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRecentPlayback.put("playedAt", TableInfo.Column("playedAt", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysRecentPlayback: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesRecentPlayback: MutableSet<TableInfo.Index> = mutableSetOf()
        _indicesRecentPlayback.add(TableInfo.Index("index_recent_playback_trackId", false,
            listOf("trackId"), listOf("ASC")))
        val _infoRecentPlayback: TableInfo = TableInfo("recent_playback", _columnsRecentPlayback,
            _foreignKeysRecentPlayback, _indicesRecentPlayback)
        val _existingRecentPlayback: TableInfo = read(connection, "recent_playback")
        if (!_infoRecentPlayback.equals(_existingRecentPlayback)) {
          return ValidationResult(false, """
              |recent_playback(com.example.data.local.RecentPlaybackEntity).
              | Expected:
              |""".trimMargin() + _infoRecentPlayback + """
              |
              | Found:
              |""".trimMargin() + _existingRecentPlayback)
        }
        // Like favorite_tracks, playlists expects no foreign keys and no indices, only its text
        // primary key id.
        val _columnsPlaylists: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        _columnsPlaylists.put("id", TableInfo.Column("id", "TEXT", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPlaylists.put("name", TableInfo.Column("name", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPlaylists.put("description", TableInfo.Column("description", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPlaylists.put("coverUrl", TableInfo.Column("coverUrl", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPlaylists.put("createdAt", TableInfo.Column("createdAt", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPlaylists.put("updatedAt", TableInfo.Column("updatedAt", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysPlaylists: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesPlaylists: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoPlaylists: TableInfo = TableInfo("playlists", _columnsPlaylists,
            _foreignKeysPlaylists, _indicesPlaylists)
        val _existingPlaylists: TableInfo = read(connection, "playlists")
        if (!_infoPlaylists.equals(_existingPlaylists)) {
          return ValidationResult(false, """
              |playlists(com.example.data.local.PlaylistEntity).
              | Expected:
              |""".trimMargin() + _infoPlaylists + """
              |
              | Found:
              |""".trimMargin() + _existingPlaylists)
        }
        // playlist_items is the only table here that declares a foreign key, so it is the only one
        // whose validation checks referential rules.
        val _columnsPlaylistItems: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        _columnsPlaylistItems.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPlaylistItems.put("playlistId", TableInfo.Column("playlistId", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPlaylistItems.put("trackId", TableInfo.Column("trackId", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPlaylistItems.put("title", TableInfo.Column("title", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPlaylistItems.put("artist", TableInfo.Column("artist", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPlaylistItems.put("albumTitle", TableInfo.Column("albumTitle", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPlaylistItems.put("durationSeconds", TableInfo.Column("durationSeconds", "INTEGER",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPlaylistItems.put("artworkUrl", TableInfo.Column("artworkUrl", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPlaylistItems.put("youtubeVideoId", TableInfo.Column("youtubeVideoId", "TEXT", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPlaylistItems.put("position", TableInfo.Column("position", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysPlaylistItems: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        _foreignKeysPlaylistItems.add(TableInfo.ForeignKey("playlists", "CASCADE", "NO ACTION",
            listOf("playlistId"), listOf("id")))
        val _indicesPlaylistItems: MutableSet<TableInfo.Index> = mutableSetOf()
        _indicesPlaylistItems.add(TableInfo.Index("index_playlist_items_playlistId", false,
            listOf("playlistId"), listOf("ASC")))
        // A two-column index needs one sort order per column, so two ASC entries go with
        // playlistId and trackId in that order.
        _indicesPlaylistItems.add(TableInfo.Index("index_playlist_items_playlistId_trackId", false,
            listOf("playlistId", "trackId"), listOf("ASC", "ASC")))
        val _infoPlaylistItems: TableInfo = TableInfo("playlist_items", _columnsPlaylistItems,
            _foreignKeysPlaylistItems, _indicesPlaylistItems)
        val _existingPlaylistItems: TableInfo = read(connection, "playlist_items")
        if (!_infoPlaylistItems.equals(_existingPlaylistItems)) {
          return ValidationResult(false, """
              |playlist_items(com.example.data.local.PlaylistItemEntity).
              | Expected:
              |""".trimMargin() + _infoPlaylistItems + """
              |
              | Found:
              |""".trimMargin() + _existingPlaylistItems)
        }
        val _columnsSearchHistory: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        _columnsSearchHistory.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsSearchHistory.put("query", TableInfo.Column("query", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsSearchHistory.put("searchedAt", TableInfo.Column("searchedAt", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysSearchHistory: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesSearchHistory: MutableSet<TableInfo.Index> = mutableSetOf()
        _indicesSearchHistory.add(TableInfo.Index("index_search_history_query", true,
            listOf("query"), listOf("ASC")))
        val _infoSearchHistory: TableInfo = TableInfo("search_history", _columnsSearchHistory,
            _foreignKeysSearchHistory, _indicesSearchHistory)
        val _existingSearchHistory: TableInfo = read(connection, "search_history")
        if (!_infoSearchHistory.equals(_existingSearchHistory)) {
          return ValidationResult(false, """
              |search_history(com.example.data.local.SearchHistoryEntity).
              | Expected:
              |""".trimMargin() + _infoSearchHistory + """
              |
              | Found:
              |""".trimMargin() + _existingSearchHistory)
        }
        val _columnsUserPreferences: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        // key is primary key position 1; value is the only other column, and the table has no
        // foreign keys or indices.
        _columnsUserPreferences.put("key", TableInfo.Column("key", "TEXT", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUserPreferences.put("value", TableInfo.Column("value", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysUserPreferences: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesUserPreferences: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoUserPreferences: TableInfo = TableInfo("user_preferences",
            _columnsUserPreferences, _foreignKeysUserPreferences, _indicesUserPreferences)
        val _existingUserPreferences: TableInfo = read(connection, "user_preferences")
        if (!_infoUserPreferences.equals(_existingUserPreferences)) {
          return ValidationResult(false, """
              |user_preferences(com.example.data.local.UserPreferenceEntity).
              | Expected:
              |""".trimMargin() + _infoUserPreferences + """
              |
              | Found:
              |""".trimMargin() + _existingUserPreferences)
        }
        val _columnsUploadedTracks: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        _columnsUploadedTracks.put("id", TableInfo.Column("id", "TEXT", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUploadedTracks.put("title", TableInfo.Column("title", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUploadedTracks.put("artist", TableInfo.Column("artist", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUploadedTracks.put("durationSeconds", TableInfo.Column("durationSeconds", "INTEGER",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUploadedTracks.put("artworkUrl", TableInfo.Column("artworkUrl", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUploadedTracks.put("youtubeVideoId", TableInfo.Column("youtubeVideoId", "TEXT", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUploadedTracks.put("localAudioUri", TableInfo.Column("localAudioUri", "TEXT", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUploadedTracks.put("genre", TableInfo.Column("genre", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUploadedTracks.put("frequencyHz", TableInfo.Column("frequencyHz", "INTEGER", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUploadedTracks.put("uploadedAt", TableInfo.Column("uploadedAt", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysUploadedTracks: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesUploadedTracks: MutableSet<TableInfo.Index> = mutableSetOf()
        _indicesUploadedTracks.add(TableInfo.Index("index_uploaded_tracks_title", false,
            listOf("title"), listOf("ASC")))
        _indicesUploadedTracks.add(TableInfo.Index("index_uploaded_tracks_artist", false,
            listOf("artist"), listOf("ASC")))
        val _infoUploadedTracks: TableInfo = TableInfo("uploaded_tracks", _columnsUploadedTracks,
            _foreignKeysUploadedTracks, _indicesUploadedTracks)
        val _existingUploadedTracks: TableInfo = read(connection, "uploaded_tracks")
        if (!_infoUploadedTracks.equals(_existingUploadedTracks)) {
          return ValidationResult(false, """
              |uploaded_tracks(com.example.data.local.UploadedTrackEntity).
              | Expected:
              |""".trimMargin() + _infoUploadedTracks + """
              |
              | Found:
              |""".trimMargin() + _existingUploadedTracks)
        }
        val _columnsDiscoveredTracks: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        // trackId rather than id is the primary key of discovered_tracks, so discovering the same
        // track again conflicts with its existing row.
        _columnsDiscoveredTracks.put("trackId", TableInfo.Column("trackId", "TEXT", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsDiscoveredTracks.put("title", TableInfo.Column("title", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsDiscoveredTracks.put("artist", TableInfo.Column("artist", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsDiscoveredTracks.put("artistId", TableInfo.Column("artistId", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsDiscoveredTracks.put("albumTitle", TableInfo.Column("albumTitle", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDiscoveredTracks.put("albumId", TableInfo.Column("albumId", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsDiscoveredTracks.put("durationSeconds", TableInfo.Column("durationSeconds",
            "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDiscoveredTracks.put("artworkUrl", TableInfo.Column("artworkUrl", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDiscoveredTracks.put("youtubeVideoId", TableInfo.Column("youtubeVideoId", "TEXT",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDiscoveredTracks.put("genre", TableInfo.Column("genre", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsDiscoveredTracks.put("frequencyHz", TableInfo.Column("frequencyHz", "INTEGER", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDiscoveredTracks.put("category", TableInfo.Column("category", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsDiscoveredTracks.put("source", TableInfo.Column("source", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsDiscoveredTracks.put("discoveredAt", TableInfo.Column("discoveredAt", "INTEGER",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysDiscoveredTracks: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesDiscoveredTracks: MutableSet<TableInfo.Index> = mutableSetOf()
        _indicesDiscoveredTracks.add(TableInfo.Index("index_discovered_tracks_trackId", true,
            listOf("trackId"), listOf("ASC")))
        _indicesDiscoveredTracks.add(TableInfo.Index("index_discovered_tracks_discoveredAt", false,
            listOf("discoveredAt"), listOf("ASC")))
        _indicesDiscoveredTracks.add(TableInfo.Index("index_discovered_tracks_category", false,
            listOf("category"), listOf("ASC")))
        val _infoDiscoveredTracks: TableInfo = TableInfo("discovered_tracks",
            _columnsDiscoveredTracks, _foreignKeysDiscoveredTracks, _indicesDiscoveredTracks)
        val _existingDiscoveredTracks: TableInfo = read(connection, "discovered_tracks")
        if (!_infoDiscoveredTracks.equals(_existingDiscoveredTracks)) {
          return ValidationResult(false, """
              |discovered_tracks(com.example.data.local.DiscoveredTrackEntity).
              | Expected:
              |""".trimMargin() + _infoDiscoveredTracks + """
              |
              | Found:
              |""".trimMargin() + _existingDiscoveredTracks)
        }
        val _columnsTrackPlayStats: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        _columnsTrackPlayStats.put("trackId", TableInfo.Column("trackId", "TEXT", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTrackPlayStats.put("title", TableInfo.Column("title", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTrackPlayStats.put("artist", TableInfo.Column("artist", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTrackPlayStats.put("albumTitle", TableInfo.Column("albumTitle", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTrackPlayStats.put("artworkUrl", TableInfo.Column("artworkUrl", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTrackPlayStats.put("youtubeVideoId", TableInfo.Column("youtubeVideoId", "TEXT",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTrackPlayStats.put("durationSeconds", TableInfo.Column("durationSeconds", "INTEGER",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTrackPlayStats.put("genre", TableInfo.Column("genre", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTrackPlayStats.put("frequencyHz", TableInfo.Column("frequencyHz", "INTEGER", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTrackPlayStats.put("playCount", TableInfo.Column("playCount", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTrackPlayStats.put("lastPlayedAt", TableInfo.Column("lastPlayedAt", "INTEGER", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysTrackPlayStats: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesTrackPlayStats: MutableSet<TableInfo.Index> = mutableSetOf()
        _indicesTrackPlayStats.add(TableInfo.Index("index_track_play_stats_playCount", false,
            listOf("playCount"), listOf("ASC")))
        _indicesTrackPlayStats.add(TableInfo.Index("index_track_play_stats_lastPlayedAt", false,
            listOf("lastPlayedAt"), listOf("ASC")))
        val _infoTrackPlayStats: TableInfo = TableInfo("track_play_stats", _columnsTrackPlayStats,
            _foreignKeysTrackPlayStats, _indicesTrackPlayStats)
        val _existingTrackPlayStats: TableInfo = read(connection, "track_play_stats")
        if (!_infoTrackPlayStats.equals(_existingTrackPlayStats)) {
          return ValidationResult(false, """
              |track_play_stats(com.example.data.local.TrackPlayStatEntity).
              | Expected:
              |""".trimMargin() + _infoTrackPlayStats + """
              |
              | Found:
              |""".trimMargin() + _existingTrackPlayStats)
        }
        // Reached only when all nine tables match; a null message marks success.
        return ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  /**
   * Builds the tracker that records writes to the listed tables and notifies queries observing
   * them; both maps stay empty because the schema has no FTS shadow tables and no views, so every
   * name passed is a plain table.
   */
  protected override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = LinkedHashMap()
    val _viewTables: MutableMap<String, Set<String>> = LinkedHashMap()
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "favorite_tracks",
        "recent_playback", "playlists", "playlist_items", "search_history", "user_preferences",
        "uploaded_tracks", "discovered_tracks", "track_play_stats")
  }

  /**
   * Deletes all rows from the nine tables while keeping the tables themselves; the true flag tells
   * the base class the schema has foreign keys, which here means playlist_items referencing
   * playlists.
   */
  public override fun clearAllTables() {
    super.performClear(true, "favorite_tracks", "recent_playback", "playlists", "playlist_items",
        "search_history", "user_preferences", "uploaded_tracks", "discovered_tracks",
        "track_play_stats")
  }

  /**
   * Maps each DAO interface to the type converter classes its implementation reports needing,
   * letting Room check those converters are available; the map holds one entry for each of the
   * eight DAOs.
   */
  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = LinkedHashMap()
    _typeConvertersMap.put(FavoriteDao::class, FavoriteDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(RecentPlaybackDao::class, RecentPlaybackDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(PlaylistDao::class, PlaylistDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(SearchHistoryDao::class, SearchHistoryDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(UserPreferenceDao::class, UserPreferenceDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(UploadedTrackDao::class, UploadedTrackDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(DiscoveryCacheDao::class, DiscoveryCacheDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(TrackPlayStatDao::class, TrackPlayStatDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  /**
   * Returns an empty set: this database declares no auto-migration specs.
   */
  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  public override
      /**
       * Ignores the given specs map and returns an empty list, so Room gets no automatic
       * migrations from this class.
       */
      fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>):
      List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  /**
   * This and the seven accessors after it return the lazily built DAO, creating it on the first
   * call and returning the same instance afterwards.
   */
  public override fun favoriteDao(): FavoriteDao = _favoriteDao.value

  public override fun recentPlaybackDao(): RecentPlaybackDao = _recentPlaybackDao.value

  public override fun playlistDao(): PlaylistDao = _playlistDao.value

  public override fun searchHistoryDao(): SearchHistoryDao = _searchHistoryDao.value

  public override fun userPreferenceDao(): UserPreferenceDao = _userPreferenceDao.value

  public override fun uploadedTrackDao(): UploadedTrackDao = _uploadedTrackDao.value

  public override fun discoveryCacheDao(): DiscoveryCacheDao = _discoveryCacheDao.value

  public override fun trackPlayStatDao(): TrackPlayStatDao = _trackPlayStatDao.value
}
