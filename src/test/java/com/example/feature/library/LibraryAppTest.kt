/*
 * Runs the Library from a real launch of MainActivity. It covers uploads through the system
 * document picker, adding to playlists, playback, removal, favorites, downloads, search and
 * playlist pages, and finally reads the stored download back after the activity is gone.
 * ActivityScenario starts the activity by hand, so each test can call dropGammaDatabase and bring
 * StubServer up or down before launch. The upload helper answers the picker's request through
 * Robolectric's shadow of the activity. The tests reach into the app's container for the rows they
 * then look for on screen by tag.
 */
package com.example.feature.library

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.room.Room
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.example.GammaApp
import com.example.MainActivity
import com.example.StubServer
import com.example.data.local.GammaDatabase
import com.example.data.provider.YouTubeProvider
import com.example.data.repository.MusicRepository
import com.example.dropGammaDatabase
import com.example.waitFor
import java.io.File
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The Library from the app's start, with the stand-in up. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1000dp-h2000dp")
class LibraryAppTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    private val app = ApplicationProvider.getApplicationContext<GammaApp>()
    /**
     * Each test sets this at launch, and tearDown closes it before calling dropGammaDatabase.
     */
    private var scenario: ActivityScenario<MainActivity>? = null

    @After
    fun tearDown() {
        scenario?.close()
        dropGammaDatabase()
    }

    /**
     * A tab is matched by exact text plus a click action, so labels carrying extra text do not
     * match.
     */
    private fun open(tab: String) = rule.onNode(hasText(tab) and hasClickAction()).performClick()

    /** Upload Music, the system's document picker answering with an audio file of that name. */
    private fun upload(name: String): File {
        // Writes 64 bytes counting from 0 to 63, enough to compare the contents later.
        val picked = File(app.cacheDir, name).apply { writeBytes(ByteArray(64) { it.toByte() }) }
        rule.onNodeWithContentDescription("Upload Music").performClick()
        // Robolectric records the activity the app asked to start. The test checks that it is
        // ACTION_OPEN_DOCUMENT and answers RESULT_OK with the file's Uri, as the picker would.
        scenario!!.onActivity { activity ->
            val request = shadowOf(activity).nextStartedActivityForResult
            assertEquals(Intent.ACTION_OPEN_DOCUMENT, request.intent.action)
            shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picked)))
        }
        rule.waitFor(hasText("Uploads (1)"))
        return picked
    }

    @Test
    fun upload_addToNewPlaylist_playsThere_thenRemove() {
        dropGammaDatabase()
        // The server is unreachable, so this flow runs without network.
        StubServer.pointAtClosedPort()
        scenario = ActivityScenario.launch(MainActivity::class.java)
        open("Library")
        upload("Evening Tide.wav")
        // single() fails unless exactly one upload exists. Its id gives the row tag, and row
        // matches any node inside that row.
        val upload = runBlocking { app.container.repository.uploadedTracks.first() }.single()
        val row = hasAnyAncestor(hasTestTag("track_row_${upload.id}"))
        rule.onNodeWithText("Uploads (1)").performClick()
        rule.onNode(hasContentDescription("Add to playlist") and row).performClick()
        rule.onNode(hasSetTextAction()).performTextInput("Tide")
        // Create & Add makes the playlist Tide and puts the upload in it.
        rule.onNodeWithText("Create & Add").performClick()

        rule.waitFor(hasText("Playlists (1)"))
        rule.onNodeWithText("Playlists (1)").performClick()
        rule.onNodeWithText("Tide").performClick()
        rule.waitFor(hasTestTag("track_row_${upload.id}"))
        rule.onNodeWithTag("track_row_${upload.id}").performClick()
        val playback = app.container.playbackManager.playbackState
        // Playback is confirmed when the current track's localAudioUri matches the upload's, with
        // up to 5 seconds allowed.
        rule.waitUntil(5_000) { playback.value.currentTrack?.localAudioUri == upload.localAudioUri }

        open("Library")
        rule.onNodeWithText("Uploads (1)").performClick()
        rule.onNode(hasContentDescription("Remove") and row).performClick()
        rule.waitFor(hasText("Uploads (0)"))
        // Removing the upload also deletes the file at its localAudioUri.
        assertFalse(File(Uri.parse(upload.localAudioUri).path!!).exists())
    }

    @Test
    fun favoriteFromDiscover_download_upload_playlistPage_andRestart() {
        dropGammaDatabase()
        StubServer.start()
        scenario = ActivityScenario.launch(MainActivity::class.java)
        // Daily Top 100 appears once Discover has loaded.
        rule.waitFor(hasText("Daily Top 100"))
        // The chart's #1 is no video of the stand-in's catalogue; its stream is served all the same.
        rule.waitUntil(15_000) { YouTubeProvider.cachedDailyTop100.isNotEmpty() }
        // The chart is held on YouTubeProvider's companion, so the test reads its first id there
        // to build the row tag.
        val chartFirst = YouTubeProvider.cachedDailyTop100.first().id
        val row = "track_row_$chartFirst"
        rule.waitFor(hasTestTag(row))
        // Every row has a Favorite button, so only the one inside the chart's first row is
        // clicked.
        rule.onNode(hasContentDescription("Favorite") and hasAnyAncestor(hasTestTag(row))).performClick()

        open("Library")
        rule.waitFor(hasTestTag(row))
        rule.onNodeWithText("Favorites (1)").assertExists()
        rule.onNodeWithContentDescription("Download").performClick()
        rule.waitFor(hasText("Downloaded (1)"))
        // Unfavoriting drops Favorites to 0 while the download stays listed, which the restart
        // check below relies on.
        rule.onNodeWithContentDescription("Unfavorite").performClick()
        rule.waitFor(hasText("Favorites (0)"))

        val picked = upload("Morning Light.wav")
        val upload = runBlocking { app.container.repository.uploadedTracks.first() }.single()
        // The title is the file name without its .wav extension, and the stored file holds the
        // same bytes as the picked one.
        assertEquals("Morning Light", upload.title)
        assertTrue(File(Uri.parse(upload.localAudioUri).path!!).readBytes().contentEquals(picked.readBytes()))
        open("Search")
        rule.onNodeWithTag("search_field").performTextInput("morning")
        // Search finds the upload by the lower-case query morning.
        rule.waitFor(hasTestTag("track_row_${upload.id}"))

        open("Library")
        rule.onNodeWithText("Playlists (0)").performClick()
        rule.onNodeWithContentDescription("New Playlist").performClick()
        rule.onNodeWithTag("new_playlist_name").performTextInput("Road Trip")
        // Create with the name Road Trip adds the playlist to the Playlists tab, and tapping it
        // opens the playlist page.
        rule.onNodeWithText("Create").performClick()
        rule.waitFor(hasText("Road Trip"))
        rule.onNodeWithText("Road Trip").performClick()
        rule.waitFor(hasTestTag("playlist_page"))

        // A new start: the downloaded track is still listed, its file in app storage.
        scenario?.close()
        scenario = null
        dropGammaDatabase()
        // A separate Room instance on the gamma.db file reads what the app stored, and the
        // try/finally closes it even when an assertion fails.
        val db = Room.databaseBuilder(app, GammaDatabase::class.java, "gamma.db").build()
        try {
            val kept = runBlocking { MusicRepository(db, YouTubeProvider()).downloadedTracks.first() }.single()
            assertEquals(chartFirst, kept.id)
            // The first four bytes RIFF are the WAV file marker, so the downloaded file is a WAV.
            assertEquals("RIFF", File(Uri.parse(kept.localAudioUri).path!!).readBytes().copyOf(4).decodeToString())
        } finally {
            db.close()
        }
    }
}
