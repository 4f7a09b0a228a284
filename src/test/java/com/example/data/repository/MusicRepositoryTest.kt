/*
 * Runs MusicRepository over a real in-memory GammaDatabase and a YouTubeProvider that talks to
 * StubServer. The search test first searches with the server up, then points it at a closed port
 * to check that the earlier results are served from the database. It also checks how the scope
 * decides whether uploads are included. The plays test records playbacks with the network down and
 * reads them back through the repository's flows and the Discover feed.
 */
package com.example.data.repository

import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.example.StubServer
import com.example.data.local.GammaDatabase
import com.example.data.local.UploadedTrackEntity
import com.example.data.provider.YouTubeProvider
import com.example.domain.model.Track
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The repository over a real database and the provider talking to the stand-in. */
@RunWith(RobolectricTestRunner::class)
class MusicRepositoryTest {
    private val db = Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext(), GammaDatabase::class.java).build()
    /**
     * Each test instance gets a fresh repository and database, so the two tests share only
     * StubServer's global state.
     */
    private val repository = MusicRepository(db, YouTubeProvider())

    @After
    fun close() = db.close()

    @Test
    fun search_upCachesResults_downFallsBackToCache_uploadsByScope() = runBlocking {
        StubServer.start()
        // The upload goes straight into its DAO rather than through the file picker, and its title
        // contains the query.
        repository.uploadedTrackDao.insertUploaded(
            UploadedTrackEntity("up_1", "Glass Harbour demo", "Me", 60, "", "", "file:///demo.wav", "Pop", 432, 1)
        )
        val online = repository.searchWithScope("Glass Harbour", "ALL").first().getOrThrow()
        // Under ALL, the upload leads the track list ahead of the online results and is also
        // listed on its own in uploadedTracks.
        assertEquals("up_1", online.tracks.first().id)
        assertTrue(online.tracks.any { it.title == "Glass Harbour" })
        assertEquals(listOf("up_1"), online.uploadedTracks.map { it.id })
        // UPLOADED matches the lower-case query glass and returns only the upload, while YOUTUBE
        // leaves the upload out.
        assertEquals(listOf("up_1"), repository.searchWithScope("glass", "UPLOADED").first().getOrThrow().tracks.map { it.id })
        assertTrue(repository.searchWithScope("Glass Harbour", "YOUTUBE").first().getOrThrow().tracks.none { it.id == "up_1" })

        StubServer.pointAtClosedPort()
        // With the server unreachable, Harbour still finds Glass Harbour, which only the earlier
        // online search can have put into the database.
        val offline = repository.searchWithScope("Harbour", "YOUTUBE").first().getOrThrow()
        assertTrue(offline.tracks.any { it.title == "Glass Harbour" } && offline.tracks.none { it.id == "up_1" })
        // A query made only of spaces gives an empty result, not a failure.
        assertTrue(repository.searchWithScope("   ", "ALL").first().getOrThrow().tracks.isEmpty())
    }

    @Test
    fun playsFeedMostPlayedAndTheFeedsLocalPicks() = runBlocking {
        StubServer.pointAtClosedPort()
        val a = Track(id = "a", title = "A", artist = "X")
        val b = Track(id = "b", title = "B", artist = "Y")
        // a is played once and b twice, so most played counts b=2 and a=1. recentTracks keeps one
        // entry per play, newest first.
        repository.recordPlayback(a)
        repository.recordPlayback(b)
        repository.recordPlayback(b)
        assertEquals(listOf("b", "a"), repository.mostPlayedTracks.first().map { it.id })
        assertEquals(listOf(2L, 1L), repository.mostPlayedTracks.first().map { it.playCount })
        assertEquals(listOf("b", "b", "a"), repository.recentTracks.first().map { it.id })

        val feed = repository.getDiscoverFeed(false, emptyList()).first().getOrThrow()
        // With the server down, the feed's quick picks start with the played tracks, most played
        // first, and recommendedHistory lists each played track once.
        assertEquals(listOf("b", "a"), feed.quickPicks.take(2).map { it.id })
        assertEquals(listOf("b", "a"), feed.recommendedHistory.map { it.id })
    }
}
