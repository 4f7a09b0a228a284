/*
 * Tests LibraryScreen over a real LibraryViewModel, a MusicRepository on an in-memory database,
 * and a PlaybackManager, without the app's activity. setUp records plays and a favorite before the
 * view model exists, so the tabs start with counts. The tests then tap rows, smart playlists,
 * import dialogs and playlist actions, and check the playback queue, the playlist rows in the
 * database, and the files written under filesDir. Room reports changes through callbacks that need
 * the main looper, so the waits call waitForIdle while polling.
 */
package com.example.feature.library

import android.app.Application
import android.content.Context
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.performTextInput
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.example.StubServer
import com.example.core.media.PlaybackManager
import com.example.data.local.GammaDatabase
import com.example.data.provider.YouTubeProvider
import com.example.data.repository.MusicRepository
import com.example.domain.model.Track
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
import org.robolectric.annotation.Config
import java.io.File

/** The Library screen over a real view model, repository (in-memory Room) and playback manager. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1000dp-h2000dp", application = Application::class)
class LibraryScreenTest {
    @get:Rule
    val rule = createComposeRule()

    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * allowMainThreadQueries stops Room from rejecting queries issued on the main thread.
     */
    private val db = Room.inMemoryDatabaseBuilder(context, GammaDatabase::class.java).allowMainThreadQueries().build()
    private val repository = MusicRepository(db, YouTubeProvider())
    private lateinit var playback: PlaybackManager
    private lateinit var vm: LibraryViewModel
    /**
     * Collects the ids passed to LibraryScreen's open callback, which the test checks when a
     * playlist row is tapped.
     */
    private val opened = mutableListOf<String>()
    /**
     * Each id is yt_ followed by the track's youtubeVideoId.
     */
    private val rock = Track(id = "yt_stRck000001", title = "Rock", artist = "Band", youtubeVideoId = "stRck000001")
    private val edm = Track(id = "yt_stEdm000001", title = "Edm", artist = "Band", youtubeVideoId = "stEdm000001")

    @Before
    fun setUp() {
        StubServer.start()
        runBlocking {
            // Three plays of rock and one of edm make rock the most played, and rock is also the
            // only favorite.
            repeat(3) { repository.recordPlayback(rock) }
            repository.recordPlayback(edm)
            repository.toggleFavorite(rock)
        }
        // PlaybackManager is created on the UI thread, and the view model is built after it.
        rule.runOnUiThread { playback = PlaybackManager(context, repository) }
        vm = LibraryViewModel(repository, playback, context)
        rule.setContent { LibraryScreen(vm, { opened += it }) }
    }

    @After
    fun tearDown() = db.close()

    private fun waitFor(text: String) =
        rule.waitUntil(10_000) { rule.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty() }

    private fun queue() = playback.playbackState.value.queue.map { it.id }

    /** Waits for the playlist [title] to hold [count] tracks (Room's callbacks need the main looper run); returns its id. */
    private fun awaitPlaylist(title: String, count: Int): String {
        var id: String? = null
        // Each poll runs waitForIdle first so pending Room callbacks are delivered, then looks up
        // the playlist by title and reads its items synchronously. The result holds only once the
        // count matches, and waitUntil throws on timeout, so id is set when the method returns.
        rule.waitUntil(10_000) {
            rule.waitForIdle()
            id = runBlocking { repository.userPlaylists.first() }.find { it.title == title }?.id
            id?.let { runBlocking { repository.playlistDao.getPlaylistItemsSync(it) }.size == count } == true
        }
        return id!!
    }

    @Test
    fun tabsCountAndPlay_smartPlaylistsFollowPlays_clearHistory() {
        // Four plays of two tracks show as History (2), one entry per track.
        waitFor("History (2)")
        listOf("Favorites (1)", "Downloaded (0)", "Discovery (0)", "Uploads (0)", "Playlists (0)").forEach {
            rule.onNodeWithText(it).assertExists()
        }
        rule.onNodeWithTag("track_row_yt_stRck000001").performClick()
        // Tapping the rock row queues only rock.
        assertEquals(listOf(rock.id), queue())

        rule.onNodeWithText("Playlists (0)").performClick()
        rule.onNodeWithText("Your Soundwaves").assertExists()
        rule.onAllNodesWithContentDescription("Play Smart Playlist")[0].performClick()
        // The first smart playlist puts rock (3 plays) before edm (1), and the second puts edm
        // first.
        assertEquals(listOf(rock.id, edm.id), queue())
        rule.onAllNodesWithContentDescription("Play Smart Playlist")[1].performClick()
        assertEquals(listOf(edm.id, rock.id), queue())
        // A track joining Most Played reaches the click of a row whose own track stayed the same.
        rule.waitUntil(10_000) { rule.waitForIdle(); vm.uiState.value.mostPlayed.sumOf { it.playCount ?: 0 } == 7L }
        runBlocking { repository.recordPlayback(Track(id = "yt_stPop000001", title = "Pop", artist = "Band", youtubeVideoId = "stPop000001")) }
        waitFor("3 tracks, most played first")
        // Several nodes carry rock's tag, so the first is taken; a queue of three shows that the
        // click used the updated list.
        rule.onAllNodesWithTag("track_row_${rock.id}")[0].performClick()
        assertEquals(3, queue().size)
        rule.onAllNodesWithContentDescription("Shuffle Smart Playlist")[0].performClick()
        // Shuffle Smart Playlist turns shuffle on in the playback state.
        assertTrue(playback.playbackState.value.isShuffle)

        rule.onNodeWithText("History (3)").performClick()
        rule.onNodeWithContentDescription("Clear History").performClick()
        // History (3) counted the added pop track before Clear History emptied the list.
        waitFor("History (0)")
    }

    @Test
    fun import_userPlaylists_downloadWholePlaylist() {
        rule.onNodeWithContentDescription("Import Playlist").performClick()
        rule.onNodeWithTag("import_link_field").performTextInput("https://example.com/playlist/1")
        rule.onNodeWithText("Import From Link").performClick()
        // A link that is neither Spotify nor YouTube Music fails with this message and creates
        // nothing.
        waitFor("Import failed: Not a Spotify or YouTube Music playlist link")
        rule.onNodeWithContentDescription("Import Playlist").performClick()
        rule.onNodeWithTag("import_link_field").performTextInput("https://open.spotify.com/playlist/3vX9gYmRuNnEoN7sPoTfY1?si=x")
        rule.onNodeWithText("Import From Link").performClick()
        // The Spotify link creates Gym Anthems with four tracks, and its id later scopes the
        // download button.
        val gym = awaitPlaylist("Gym Anthems", 4)
        rule.onNodeWithContentDescription("Import Playlist").performClick()
        rule.onNodeWithTag("import_tab_youtube_music").performClick()
        rule.onNodeWithTag("import_search_field").performTextInput("rainy evening")
        rule.onNodeWithTag("import_search_field").performImeAction()
        // On the YouTube Music tab, the IME action runs the search and results are tagged
        // import_item_ plus an id; tapping one imports it as a four-track playlist.
        rule.waitUntil(10_000) { rule.onAllNodes(hasTestTag("import_item_chill_evening")).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithTag("import_item_chill_evening").performClick()
        awaitPlaylist("Chill Evening", 4)

        rule.onNodeWithText("Playlists (2)").performClick()
        rule.onNodeWithContentDescription("New Playlist").performClick()
        rule.onNodeWithText("New Frequency Wave").assertExists()
        rule.onNodeWithTag("new_playlist_name").performTextInput("Focus")
        rule.onNodeWithText("Create").performClick()
        // Focus starts empty, so awaitPlaylist waits for a count of 0.
        val id = awaitPlaylist("Focus", 0)
        rule.onNodeWithText("Focus").performClick()
        // Tapping the playlist only reports its id through the callback.
        assertEquals(listOf(id), opened)
        rule.onNode(hasContentDescription("Delete playlist") and hasAnyAncestor(hasTestTag("playlist_row_$id"))).performClick()
        // Deleting Focus brings the count back to 2.
        waitFor("Playlists (2)")

        rule.onNode(hasContentDescription("Download entire playlist") and hasAnyAncestor(hasTestTag("playlist_row_$gym"))).performClick()
        waitFor("Downloaded (4)")
        // Downloading the whole Gym Anthems playlist adds its four tracks to Downloaded and writes
        // each one as downloads/ plus the id and .wav under filesDir. A length over 44 bytes means
        // more than a bare WAV header was written.
        assertTrue(File(context.filesDir, "downloads/yt_stEdm000002.wav").length() > 44)
    }
}
