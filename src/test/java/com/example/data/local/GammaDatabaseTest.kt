/*
 * Checks each DAO of GammaDatabase against a fresh in-memory Room database. Rows go in through the
 * insert methods and are read back either through the Flow queries, taking the first emission, or
 * through the suspend lookups. Every test runs under runBlocking, so each suspend DAO call
 * finishes before the next assertion. The builders below fill every constructor argument, so that
 * only the id and the ordering value change from row to row; those values are what the order
 * assertions check.
 */
package com.example.data.local

import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The hand-written DAOs against an in-memory database built through GammaDatabase_Impl. */
@RunWith(RobolectricTestRunner::class)
class GammaDatabaseTest {
    /**
     * JUnit makes a new instance for every test method, so each test gets its own empty database,
     * and close() releases it afterwards.
     */
    private val db = Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext(), GammaDatabase::class.java).build()

    @After
    fun close() = db.close()

    /**
     * Only the id and the trailing timestamp vary, and the timestamp decides the order in which
     * getAllFavorites returns rows.
     */
    private fun fav(id: String, at: Long) = FavoriteTrackEntity(id, "T$id", "A", "", "", "", 200, "", "y$id", "Pop", at)

    private fun recent(id: String, at: Long) = RecentPlaybackEntity(trackId = id, title = "T$id", artist = "A", albumTitle = "",
        durationSeconds = 1, artworkUrl = "", youtubeVideoId = "", playedAt = at)

    private fun stat(id: String, plays: Int) = TrackPlayStatEntity(id, "T$id", "A", "", "", "", 1, "Pop", 432, plays, 0)

    private fun found(id: String, title: String, album: String, at: Long) =
        DiscoveredTrackEntity(id, title, "Artist", "", album, "", 1, "", "", "", 432, "Search", "youtube", at)

    @Test
    fun favoritesAndRecent() = runBlocking {
        val favs = db.favoriteDao()
        favs.insertFavorite(fav("1", 10))
        favs.insertFavorite(fav("2", 20))
        favs.insertFavorite(fav("1", 30)) // replaces, no primary-key clash
        // After the replacement, row 1 has time 30 and row 2 has time 20, so the expected order 1
        // then 2 is newest first. Had the first insert's time 10 been kept, the order would be
        // reversed.
        assertEquals(listOf("1", "2"), favs.getAllFavorites().first().map { it.id })
        assertTrue(favs.isFavorite("2"))
        favs.deleteFavorite("2")
        assertFalse(favs.isFavorite("2"))
        assertEquals(listOf("1"), favs.getFavoriteIds().first())

        val recents = db.recentPlaybackDao()
        // The times 1, 3 and 2 go in out of order. getRecent(2) must sort them newest first as
        // b(3) and c(2), and the limit drops a(1).
        listOf(recent("a", 1), recent("b", 3), recent("c", 2)).forEach { recents.insertRecent(it) }
        assertEquals(listOf("b", "c"), recents.getRecent(2).first().map { it.trackId })
        recents.clearRecent()
        assertTrue(recents.getRecent(10).first().isEmpty())
    }

    @Test
    fun playStatsUpdateKnownInsertUnknownAndRank() = runBlocking {
        val stats = db.trackPlayStatDao()
        stats.insertStat(stat("a", 1))
        stats.insertStat(stat("b", 5))
        // incrementPlayCount returns the number of rows it updated: 1 for the known a and 0 for
        // the unknown c. It inserts nothing for c, which the null check on the next line confirms.
        assertEquals(1, stats.incrementPlayCount("a", 99))
        assertEquals(0, stats.incrementPlayCount("c", 99))
        assertNull(stats.getStat("c"))
        stats.insertStat(stat("c", 3))
        // a went from 1 play to 2 and took the timestamp 99 that was passed to incrementPlayCount.
        assertEquals(2, stats.getStat("a")!!.playCount)
        assertEquals(99L, stats.getStat("a")!!.lastPlayedAt)
        // With a=2, b=5 and c=3, most played is b then c under the limit of 2, and least played is
        // the full ascending order a, c, b.
        assertEquals(listOf("b", "c"), stats.getMostPlayed(2).first().map { it.trackId })
        assertEquals(listOf("a", "c", "b"), stats.getLeastPlayed(10).first().map { it.trackId })
    }

    @Test
    fun playlistItemsGoWithTheirPlaylist() = runBlocking {
        val dao = db.playlistDao()
        dao.insertPlaylist(PlaylistEntity("p", "Mix", "", "", 1, 1))
        // Positions are inserted out of order (x=1, y=0, z=2), so y comes before x only because
        // the query orders by position.
        listOf("x" to 1, "y" to 0, "z" to 2).forEach { (track, pos) ->
            dao.insertPlaylistItem(PlaylistItemEntity(playlistId = "p", trackId = track, title = track, artist = "", albumTitle = "",
                durationSeconds = 1, artworkUrl = "", youtubeVideoId = "", position = pos))
        }
        dao.removePlaylistItem("p", "z")
        assertEquals(listOf("y", "x"), dao.getPlaylistItems("p").first().map { it.trackId })
        assertEquals("Mix", dao.getPlaylistById("p")!!.name)
        // Deleting the playlist also removes its items, which the check reads through the non-Flow
        // getPlaylistItemsSync.
        dao.deletePlaylist("p")
        assertNull(dao.getPlaylistById("p"))
        assertTrue(dao.getPlaylistItemsSync("p").isEmpty())
    }

    @Test
    fun searchHistoryAndPreferences() = runBlocking {
        val history = db.searchHistoryDao()
        // rock is searched twice, but the history keeps a single rock entry and moves it to the
        // front with time 4. The result is rock, then pop(3), then jazz(2).
        listOf("rock" to 1L, "jazz" to 2L, "pop" to 3L, "rock" to 4L).forEach { (q, at) -> history.insertSearch(SearchHistoryEntity(query = q, searchedAt = at)) }
        assertEquals(listOf("rock", "pop", "jazz"), history.getRecentSearches(10).first().map { it.query })
        history.deleteSearch("pop")
        assertEquals(listOf("rock", "jazz"), history.getRecentSearches(10).first().map { it.query })
        history.clearHistory()
        assertTrue(history.getRecentSearches(10).first().isEmpty())

        val prefs = db.userPreferenceDao()
        // A missing key reads as null, and a second setPreference on the same key replaces the
        // stored value.
        assertNull(prefs.getPreference("accent").first())
        prefs.setPreference(UserPreferenceEntity("accent", "cyan"))
        prefs.setPreference(UserPreferenceEntity("accent", "gold"))
        assertEquals("gold", prefs.getPreference("accent").first())
    }

    @Test
    fun cachedAndUploadedSearch() = runBlocking {
        val cache = db.discoveryCacheDao()
        cache.insertAllDiscovered(listOf(found("1", "Blue Sky", "Alpha", 1), found("2", "Red", "Blue Hour", 2), found("3", "Green", "Beta", 3)))
        // blue matches row 1 through its title Blue Sky and row 2 through its album Blue Hour,
        // whatever the case, and Green is left out. Row 2 (time 2) comes before row 1 (time 1).
        assertEquals(listOf("2", "1"), cache.searchCached("blue").map { it.trackId })
        assertEquals(3, cache.getAllDiscovered().first().size)
        cache.clearDiscovered()
        assertTrue(cache.getAllDiscovered().first().isEmpty())

        val uploads = db.uploadedTrackDao()
        uploads.insertUploaded(UploadedTrackEntity("u1", "Demo", "Me", 60, "", "", "content://1", "Lo-fi", 432, 1))
        uploads.insertUploaded(UploadedTrackEntity("u2", "Other", "You", 60, "", "", "content://2", "Rock", 440, 2))
        // The only field containing lo-fi is the genre Lo-fi of u1, so the uploads search ignores
        // case and looks at the genre.
        assertEquals(listOf("u1"), uploads.searchUploaded("lo-FI").first().map { it.id })
        assertEquals(440, uploads.getUploadedById("u2")!!.frequencyHz)
    }
}
