/*
 * Drives MainActivity end to end under Robolectric on a tall 400x2000 dp screen, with StubServer
 * either answering or replaced by a closed port. setUp and tearDown both drop the database
 * singleton, so every test starts empty, and launch() waits for the chart heading before any
 * assertion. Tests then read the app container's playback state and repository directly to check
 * what a tap did, including that a playlist and a favourite survive reopening the database file.
 */
package com.example

import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import androidx.room.Room
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.example.data.local.GammaDatabase
import com.example.data.local.RecentPlaybackEntity
import com.example.data.provider.CuratedFrequencies
import com.example.data.provider.YouTubeProvider
import com.example.data.repository.MusicRepository
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The app from its launcher: Discover with the stand-in up and down, and its jobs. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2000dp")
class MainActivityTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    private val app = ApplicationProvider.getApplicationContext<GammaApp>()
    private var scenario: ActivityScenario<MainActivity>? = null
    /**
     * A getter, so every read sees the flow's current value as clicks change it.
     */
    private val playback get() = app.container.playbackManager.playbackState.value

    @Before
    fun setUp() = dropGammaDatabase()

    @After
    fun tearDown() {
        scenario?.close()
        // The scenario is closed before the database is dropped, the same order used midway
        // through addToPlaylistAndFavorite.
        dropGammaDatabase()
    }

    private fun launch(standInUp: Boolean) {
        // For the down case every host points at a free port with no listener, so network requests
        // are refused instead of reaching the stub.
        if (standInUp) StubServer.start() else StubServer.pointAtClosedPort()
        scenario = ActivityScenario.launch(MainActivity::class.java)
        rule.waitFor(hasText("Daily Top 100"))
    }

    /**
     * performScrollToNode fails when no item in the lazy list matches, so each call also asserts
     * that the item exists.
     */
    private fun scrollTo(matcher: SemanticsMatcher) = rule.onNodeWithTag("discover_list").performScrollToNode(matcher)

    @Test
    fun standInUp_opensOnDiscover_withOnlineSections() {
        launch(standInUp = true)
        rule.onNodeWithText("Quick Picks").assertExists()
        scrollTo(hasText("Trending"))
        scrollTo(hasText("Concrete Crown")) // the hip-hop section, from the stand-in's catalogue
        scrollTo(hasText("Artists"))
    }

    @Test
    fun standInDown_showsCuratedAndLocalParts() {
        // The recent row is written before launch, so the recent section has content with the
        // network down.
        runBlocking {
            GammaDatabase.getInstance(app).recentPlaybackDao()
                .insertRecent(RecentPlaybackEntity(0, "t_old", "Old Friend", "Someone", "", 100, "", "", 1))
        }
        launch(standInUp = false)
        rule.onNodeWithText(CuratedFrequencies.allTracks.first().title).assertExists()
        scrollTo(hasText("Old Friend"))
        scrollTo(hasText(CuratedFrequencies.artists.first().name))
        // Trending appears only as an online section, so its absence confirms the offline path.
        rule.onNodeWithText("Trending").assertDoesNotExist()
    }

    @Test
    fun genreChip_loadsThatGenre() {
        launch(standInUp = true)
        // Several nodes can read "Hip-Hop", so the first match is clicked.
        rule.onAllNodesWithText("Hip-Hop")[0].performClick()
        // This row tag belongs to a track from the stub's hip-hop results, so its appearance shows
        // the genre was fetched.
        rule.waitFor(hasTestTag("track_row_yt_stHip000001"))
        rule.onNodeWithText("Tracks for Hip-Hop").assertExists()
    }

    @Test
    fun chartInfo_playSong_playsItAndBarShowsIt() {
        launch(standInUp = false)
        rule.onAllNodesWithContentDescription("Track info")[0].performClick()
        rule.onNodeWithText("Play Song").performClick()
        rule.waitUntil(5_000) { playback.currentTrack != null }
        // Even offline, the chart plays a full 100-track queue, starting from chart position 1.
        assertEquals(1, playback.currentTrack?.chartPosition)
        assertEquals(100, playback.queue.size)
        rule.onNodeWithTag("daily_chart_info_dialog").assertDoesNotExist()
        // Once playing and with the dialog closed, exactly one Pause control exists.
        rule.onAllNodes(hasContentDescription("Pause")).fetchSemanticsNodes().let { assertEquals(1, it.size) }
    }

    @Test
    fun tapTrack_startsItWithItsList_andBarShowsIt() {
        launch(standInUp = false)
        val first = CuratedFrequencies.allTracks.first()
        rule.onNodeWithText(first.title).performClick()
        rule.waitUntil(5_000) { playback.currentTrack?.id == first.id }
        assertEquals(CuratedFrequencies.allTracks.map { it.id }, playback.queue.map { it.id })
        assertEquals(2, rule.onAllNodesWithText(first.title).fetchSemanticsNodes().size) // card and bar
        rule.onNode(hasContentDescription("Pause")).performClick()
        // Tapping Pause must clear isPlaying within 5 s.
        rule.waitUntil(5_000) { !playback.isPlaying }
    }

    @Test
    fun addToPlaylistAndFavorite_areThereAfterRestart() {
        launch(standInUp = false)
        rule.onAllNodesWithContentDescription("Add to playlist")[0].performClick()
        rule.onNode(hasSetTextAction()).performTextInput("Road Trip")
        rule.onNodeWithText("Create & Add").performClick()
        rule.onAllNodesWithContentDescription("Favorite")[0].performClick()
        rule.waitFor(hasContentDescription("Unfavorite"))
        val repository = app.container.repository
        // Playlist writes are asynchronous, so the test polls until the single user playlist holds
        // a track before restarting.
        rule.waitUntil(5_000) {
            runBlocking { repository.userPlaylists.first().singleOrNull()?.let { repository.getPlaylist(it.id) } }
                ?.getOrNull()?.tracks?.isNotEmpty() == true
        }
        scenario?.close()
        scenario = null
        // Releasing the activity and the singleton lets the same file be reopened below as a
        // separate database.
        dropGammaDatabase()

        // A new start: the same file opened anew.
        val db = Room.databaseBuilder(app, GammaDatabase::class.java, "gamma.db").build()
        // The repository is built by hand on the reopened file, without the app container, so only
        // persisted data can show up.
        try {
            val restarted = MusicRepository(db, YouTubeProvider())
            // Both clicks used index 0 on the first screen, so the chart's first entry is what was
            // added and favourited.
            val chartFirst = YouTubeProvider.cachedDailyTop100.first().id
            runBlocking {
                val playlist = restarted.userPlaylists.first().single()
                assertEquals("Road Trip", playlist.title)
                assertEquals(listOf(chartFirst), restarted.getPlaylist(playlist.id).getOrThrow().tracks.map { it.id })
                assertEquals(setOf(chartFirst), restarted.favoriteIds.first())
            }
        } finally {
            db.close()
        }
    }
}
