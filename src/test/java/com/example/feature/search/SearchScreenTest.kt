/*
 * Exercises the Search screen over an in-memory Room database, a real MusicRepository with
 * YouTubeProvider, a PlaybackManager and a SearchViewModel, all built per test under a plain
 * Application. Tests type into the field, switch scopes and tap rows. They then check what is
 * listed, what the manager queues, which navigation callbacks fired and what is stored as search
 * history. Remote results come from StubServer when it is started; with StubServer pointed at a
 * closed port, tests rely on rows they seed into the database.
 */
package com.example.feature.search

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.example.StubServer
import com.example.core.media.PlaybackManager
import com.example.data.local.DiscoveredTrackEntity
import com.example.data.local.GammaDatabase
import com.example.data.local.UploadedTrackEntity
import com.example.data.provider.YouTubeProvider
import com.example.data.repository.MusicRepository
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The Search screen over a real view model, repository (in-memory Room) and playback manager. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2000dp", application = Application::class)
class SearchScreenTest {
    /**
     * A plain compose rule; setUp composes the screen after the objects exist.
     */
    @get:Rule
    val rule = createComposeRule()

    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * Built per test instance and closed in tearDown. Main-thread queries are allowed because the
     * test calls DAOs directly.
     */
    private val db = Room.inMemoryDatabaseBuilder(context, GammaDatabase::class.java).allowMainThreadQueries().build()
    private val repository = MusicRepository(db, YouTubeProvider())
    private lateinit var playback: PlaybackManager
    private lateinit var vm: SearchViewModel
    /**
     * Records navigation callbacks in order as "artist:", "playlist:" or "album:" plus the id.
     */
    private val opened = mutableListOf<String>()

    @Before
    fun setUp() {
        runBlocking {
            // Seeds upload "up1", titled "Aurora Demo", so "aurora" matches an upload as well as
            // remote results.
            db.uploadedTrackDao().insertUploaded(
                UploadedTrackEntity("up1", "Aurora Demo", "Me", 120, "", "", "content://up1", "Folk", 432, 1)
            )
        }
        // Created on the UI thread before setContent reads the view model.
        rule.runOnUiThread {
            playback = PlaybackManager(context, repository)
            vm = SearchViewModel(repository, playback)
        }
        rule.setContent {
            // The three callbacks are passed in the order artist, playlist, album, matching their
            // prefixes.
            SearchScreen(vm, { opened += "artist:$it" }, { opened += "playlist:$it" }, { opened += "album:$it" })
        }
    }

    @After
    fun tearDown() = db.close()

    /** Waits for [condition], letting the main looper run between checks. */
    private fun until(condition: () -> Boolean) = rule.waitUntil(10_000) { rule.waitForIdle(); condition() }

    /**
     * Returns a Boolean for the presence of a test tag, so it can be polled.
     */
    private fun shown(tag: String) = rule.onAllNodes(hasTestTag(tag)).fetchSemanticsNodes().isNotEmpty()

    private fun shownText(text: String) = rule.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty()

    @Test
    fun standInUp_scopesFindTracksAndUploads_tapPlaysListAndRecordsQuery() {
        StubServer.start()
        rule.onNodeWithTag("search_field").performTextInput("aurora")
        // The remote row takes time to arrive, and by then the upload row is also listed.
        until { shown("track_row_yt_cfAurora001") }
        assertTrue(shown("track_row_up1"))
        rule.onNodeWithText("Search Results").assertExists()

        rule.onNodeWithTag("track_row_yt_cfAurora001").performClick()
        // The query is recorded in history once a result is played.
        until { vm.searchHistory.value == listOf("aurora") }
        val queue = playback.playbackState.value.queue.map { it.id }
        assertEquals("yt_cfAurora001", playback.playbackState.value.currentTrack?.id)
        // Playing a remote result queues only the remote results for the query and leaves the
        // upload out.
        assertTrue("up1" !in queue && queue.all { it.startsWith("yt_cfAurora") })

        // The album card and the artist card come last in the list.
        rule.onAllNodes(hasText("Glass Harbour")).onLast().performClick()
        rule.onAllNodes(hasText("Aurora Lanes")).onLast().performClick()
        assertEquals(listOf("album:alb_aurora_lanes", "artist:art_aurora_lanes"), opened)
        rule.onNodeWithTag("track_row_up1").performClick()
        // Playing an upload queues it alone.
        assertEquals(listOf("up1"), playback.playbackState.value.queue.map { it.id })

        rule.onNodeWithText("YouTube").performClick()
        // The YouTube scope drops the upload and keeps the remote row.
        until { !shown("track_row_up1") && shown("track_row_yt_cfAurora001") }

        rule.onNodeWithText("Uploads").performClick()
        until { shown("track_row_up1") }
        assertTrue(!shown("track_row_yt_cfAurora001"))
        // The Uploads scope shows no "Search Results" heading.
        rule.onNodeWithText("Search Results").assertDoesNotExist()
    }

    @Test
    fun standInDown_cachedDiscoveries_offlineYouTubePickShowsDialog_blankQueryShowsNothing() {
        StubServer.pointAtClosedPort()
        runBlocking {
            // Seeds one cached discovery, "yt_old" titled "Old Anthem", for the remote scope to
            // find.
            db.discoveryCacheDao().insertAllDiscovered(
                listOf(DiscoveredTrackEntity("yt_old", "Old Anthem", "Band", "", "", "", 1, "", "old", "", 432, "Search", "youtube", 1))
            )
        }
        // Removes the active network, so the screen sees the device as offline.
        shadowOf(context.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        rule.onNodeWithText("YouTube").performClick()
        rule.onNodeWithText("No internet connection").assertExists()
        rule.onNodeWithText("OK").performClick()
        // Dismissing the dialog keeps the YouTube scope selected.
        assertEquals(SearchScope.YOUTUBE, vm.searchScope.value)

        rule.onNodeWithTag("search_field").performTextInput("anthem")
        // With the server unreachable and no network, the cached discovery still matches "anthem".
        until { shown("track_row_yt_old") }

        // A whitespace-only query submitted with the IME action counts as blank: it shows the
        // empty state and no rows.
        rule.onNodeWithTag("search_field").performTextReplacement("   ")
        rule.onNodeWithTag("search_field").performImeAction()
        until { shownText("Search Gamma") }
        assertTrue(!shown("track_row_yt_old"))
        // Idling first lets any pending history write land before the database is read.
        rule.waitForIdle()
        // Nothing is saved for the blank query. first() takes the current list of up to five
        // recent searches.
        assertTrue(runBlocking { db.searchHistoryDao().getRecentSearches(5).first() }.isEmpty())
    }

    @Test
    fun history_newestFirst_entryDeletes() {
        StubServer.pointAtClosedPort()
        // Each query is submitted with the IME action, so both are recorded in order.
        for (q in listOf("first", "second")) {
            rule.onNodeWithTag("search_field").performTextReplacement(q)
            rule.onNodeWithTag("search_field").performImeAction()
        }
        // Clearing the field brings up the history list.
        rule.onNodeWithTag("search_field").performTextClearance()
        until { shownText("second") && shownText("first") }
        // Gives the top edge in root coordinates, where a smaller value is higher on screen.
        val top = { text: String -> rule.onNodeWithText(text).fetchSemanticsNode().boundsInRoot.top }
        assertTrue(top("second") < top("first"))

        // The first Delete icon belongs to the top row, "second".
        rule.onAllNodesWithContentDescription("Delete")[0].performClick()
        until { !shownText("second") }
        rule.onNodeWithText("first").assertExists()
    }
}
