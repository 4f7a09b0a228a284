/*
 * Drives the Player under Robolectric in two setups. PlayerFromAppTest launches MainActivity,
 * reaches the Player through the now-playing bar, and uses the app container's playback manager.
 * PlayerScreenTest composes PlayerScreen alone over a fresh PlayerViewModel, PlaybackManager and
 * repository backed by in-memory Room. Each test acts through the UI by text, tag or content
 * description, then checks the manager's playbackState or the audio engine volume as the source of
 * truth. Timed behaviour is driven by idling the Robolectric main looper, and asynchronous results
 * are polled with waitUntil.
 */
package com.example.feature.player

import android.content.Context
import android.os.Looper
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assert
import androidx.compose.ui.test.click
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.example.GammaApp
import com.example.MainActivity
import com.example.StubServer
import com.example.core.media.PlaybackManager
import com.example.data.local.GammaDatabase
import com.example.data.provider.YouTubeProvider
import com.example.data.repository.MusicRepository
import com.example.domain.model.Track
import com.example.domain.model.TuningPreset
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/**
 * Builds a YouTube track whose id is the video id with a "yt_" prefix, so song("t1", …) gives id
 * "yt_t1" and video id "t1".
 */
private fun song(id: String, title: String, artist: String, seconds: Int) =
    Track("yt_$id", title, artist, durationSeconds = seconds, youtubeVideoId = id, source = "youtube")

/** Catalog songs of the stand-in: the first has synced lyrics, the others none. */
private val songs = listOf(
    song("cfAurora001", "Glass Harbour", "Aurora Lanes", 214), song("cfStatic001", "Signal Fade", "The Quiet Static", 256)
)

/**
 * Lists the queue ids with the "yt_" prefix stripped, so queue order can be compared against the
 * short ids passed to song().
 */
private fun PlaybackManager.ids() = playbackState.value.queue.map { it.id.removePrefix("yt_") }

/**
 * Every queue row carries the same "Move up", "Move down" and "Remove from queue" descriptions, so
 * this matcher limits the match to the row tagged queue_item_<index>.
 */
private fun inRow(index: Int, description: String): SemanticsMatcher =
    hasContentDescription(description) and hasAnyAncestor(hasTestTag("queue_item_$index"))

/** The Player opened from the app's now-playing bar, over the app's own parts. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2000dp")
class PlayerFromAppTest {
    // Launches MainActivity, so the test works against the app's own container and screens rather
    // than objects it builds itself.
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @Test
    fun controlsSeekAndQueueEdits_thenCollapse() {
        // Unlike open() in PlayerScreenTest, StubServer is not started here but pointed at a
        // closed port.
        StubServer.pointAtClosedPort()
        val m = (rule.activity.application as GammaApp).container.playbackManager
        val tunes = (1..4).map { song("t$it", "Tune $it", "Test Band", 200) }
        // Queues Tune 1 to Tune 4, each 200 s long, starting at Tune 1, on the UI thread.
        rule.runOnUiThread { m.playTrack(tunes[0], tunes) }
        // Tapping the title in the now-playing bar expands the Player.
        rule.onNodeWithText("Tune 1").performClick()
        rule.onNodeWithContentDescription("Next signal").performClick()
        assertEquals("Tune 2", m.playbackState.value.currentTrack?.title)
        rule.onNodeWithContentDescription("Previous signal").performClick()
        // Previous goes back from Tune 2 to index 0.
        assertEquals(0, m.playbackState.value.currentIndex)
        // The same tag toggles play and pause, so the second tap restores playing.
        rule.onNodeWithTag("player_play_pause").performClick()
        assertFalse(m.playbackState.value.isPlaying)
        rule.onNodeWithTag("player_play_pause").performClick()
        assertTrue(m.playbackState.value.isPlaying)

        // A tap in the middle of the seek bar seeks to about half the track.
        rule.onNodeWithTag("curved_waveform_seekbar").performTouchInput { click(center) }
        // The tracks are 200 s long, so the centre maps to 100,000 ms. The 8,000 ms tolerance
        // allows for where exactly the tap lands and for playback moving on meanwhile.
        assertEquals(100_000.0, m.playbackState.value.positionMs.toDouble(), 8_000.0)

        // The queue starts as t1, t2, t3, t4 with t1 current, and moving row 0 down swaps t1 with
        // t2.
        rule.onNode(inRow(0, "Move down")).performClick()
        assertEquals(listOf("t2", "t1", "t3", "t4"), m.ids())
        // The current index follows the playing track t1 to its new slot instead of staying at 0.
        assertEquals(1, m.playbackState.value.currentIndex)
        // Moving row 3 (t4) up gives t2, t1, t4, t3. Removing row 0 (t2) then leaves t1, t4, t3.
        rule.onNode(inRow(3, "Move up")).performClick()
        rule.onNode(inRow(0, "Remove from queue")).performClick()
        assertEquals(listOf("t1", "t4", "t3"), m.ids())
        // Row 2 now holds t3, so tapping it plays Tune 3.
        rule.onNodeWithTag("queue_item_2").performClick()
        assertEquals("Tune 3", m.playbackState.value.currentTrack?.title)

        rule.onNodeWithContentDescription("Collapse player").performClick()
        rule.onNodeWithTag("player_list").assertDoesNotExist()
    }
}

/** The Player screen over a real view model, playback manager and repository (in-memory Room). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2000dp")
class PlayerScreenTest {
    /**
     * A bare compose rule: open() sets the content itself after building the objects the screen
     * needs.
     */
    @get:Rule
    val rule = createComposeRule()

    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * Assigned in open() on the UI thread, hence lateinit.
     */
    private lateinit var m: PlaybackManager
    private lateinit var vm: PlayerViewModel

    /**
     * StubServer is started first. The view model must exist before setContent reads it, so
     * playTrack and the bridge state report both happen before the screen is first composed.
     */
    private fun open(vararg queue: Track) {
        StubServer.start()
        // Gives a fresh in-memory database per call. allowMainThreadQueries keeps Room from
        // rejecting queries issued on the main thread, where this test drives the manager.
        val db = Room.inMemoryDatabaseBuilder(context, GammaDatabase::class.java).allowMainThreadQueries().build()
        rule.runOnUiThread {
            m = PlaybackManager(context, MusicRepository(db, YouTubeProvider()))
            vm = PlayerViewModel(m)
            m.playTrack(queue[0], queue.toList())
            // Fed to the manager as a bridge state report before the screen is composed.
            m.onBridgePlayerStateChange(1)
        }
        rule.setContent { PlayerScreen(vm, onCollapse = {}) }
    }

    /** Runs the main looper (the manager's timer) for [seconds], then one second at a time until [done]. */
    private fun advance(seconds: Long, done: () -> Boolean) {
        // The shadow of the main looper moves virtual time forward without real waiting.
        val looper = shadowOf(Looper.getMainLooper())
        looper.idleFor(Duration.ofSeconds(seconds))
        // Takes at most 60 more one-second steps and stops once done() holds. It never fails by
        // itself, so the assertion after each call is what catches a timer that did not get there;
        // advance(260) covers at most 320 s.
        repeat(60) { if (!done()) looper.idleFor(Duration.ofSeconds(1)) }
    }

    /**
     * Returns a Boolean instead of failing, so it can be polled inside waitUntil.
     */
    private fun shown(text: String) = rule.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty()

    @Test
    fun sleepTimer_countsDownFadesExtendsAndPauses() {
        open(songs[1])
        rule.onNodeWithContentDescription("Sleep timer").performClick()
        // Five "-5m" taps bring the picker to 5 min.
        repeat(5) { rule.onNodeWithText("-5m").performClick() }
        rule.onNodeWithText("5 min").assertExists()
        rule.onNodeWithText("Start Timer").performClick()
        // The countdown runs on the main looper, whose steps drift a little per tick.
        advance(260) { m.playbackState.value.sleepTimerRemaining == 25L }
        rule.onNodeWithText("Fading out… 0:25").assertExists()
        // With 25 of the last 30 s left, the volume is 25/30, about 0.83, so the fade scales
        // linearly over those 30 s.
        assertEquals(25f / 30, m.audioEngine.volume, 0.01f)

        // "+15 Mins" rounds the time left up to a minute and ends the fade.
        rule.onNodeWithContentDescription("Sleep timer").performClick()
        rule.onNodeWithText("+15 Mins").performClick()
        // The 25 s left round up to 1 min, plus 15 gives 16 min, or 960 s.
        assertEquals(16 * 60L, m.playbackState.value.sleepTimerRemaining)
        assertEquals(1f, m.audioEngine.volume, 0.001f)
        rule.onNodeWithText("Done").performClick()
        // 930 s plus up to 60 single steps covers the 960 s left.
        advance(930) { !m.playbackState.value.isSleepTimerActive }
        assertFalse(m.playbackState.value.isPlaying || m.playbackState.value.isSleepTimerActive)
    }

    @Test
    fun presetSelects_trackSpecsShowStreamDetails() {
        open(songs[0])
        // Tapping the preset chip sets it in the manager's equalizer settings.
        rule.onNodeWithText("Deep Bass").performClick()
        assertEquals(TuningPreset.DEEP_BASS, m.playbackState.value.equalizerSettings.currentPreset)

        rule.onNodeWithContentDescription("Track specs").performClick()
        // Stream details arrive asynchronously, so the dialog is polled for up to 10 s until the
        // MIME type shows.
        rule.waitUntil(10_000) { shown("audio/wav") }
        rule.onNodeWithText("YouTube").assertExists()
        // songs[0] is 214 s long, shown as 3:34 (3 × 60 + 34).
        rule.onNodeWithText("3:34").assertExists()
        rule.onNodeWithText("Close").performClick()
        rule.onNodeWithText("audio/wav").assertDoesNotExist()
    }

    @Test
    fun lyricsFollowPositionAndSeekOnTap_trackWithoutLyricsOpensEmptySheet() {
        // The queue holds songs[0], which has synced lyrics, followed by songs[1], which has none.
        open(songs[0], songs[1])
        rule.waitUntil(10_000) { shown("Morning light on the glass harbour") }
        // Reports 15 s into the 214 s track, and the mini lyrics bar then shows the line active at
        // that position.
        rule.runOnUiThread { m.onBridgeTimeUpdate(15f, 214f) }
        rule.onNodeWithText("Boats asleep in a silver line").assertExists()
        rule.onNodeWithTag("mini_lyrics_bar").performClick()
        // The full lyrics sheet opens with the same line active.
        rule.onNodeWithTag("active_lyric_line").assert(hasText("Boats asleep in a silver line"))
        rule.onNodeWithText("Hold on, the tide is turning").performClick()
        // Tapping a line seeks to that line's start, 33,400 ms, and the highlight moves to it.
        assertEquals(33_400L, m.playbackState.value.positionMs)
        rule.onNodeWithTag("active_lyric_line").assert(hasText("Hold on, the tide is turning"))
        rule.onNodeWithContentDescription("Close").performClick()

        // Next moves to songs[1], and the mini bar then reports that it has no synced lyrics.
        rule.onNodeWithContentDescription("Next signal").performClick()
        rule.waitUntil(10_000) { shown("No synced lyrics") }
        rule.onNodeWithTag("mini_lyrics_bar").performClick()
        rule.onNodeWithText("No synced lyrics for this track").assertExists()
    }

    @Test
    fun bridgeErrorMovesToAnotherStreamOfTheSong() {
        open(songs[0])
        rule.runOnUiThread { m.onBridgeErrorWithCode(150) }
        // Calling waitForIdle inside the condition lets the looper run the manager's recovery
        // between checks.
        rule.waitUntil(10_000) { rule.waitForIdle(); m.playbackState.value.currentTrack?.youtubeVideoId != "cfAurora001" }
        val now = m.playbackState.value.currentTrack!!
        // Only the stream changes: the title and track id stay those of Glass Harbour.
        assertEquals("Glass Harbour" to "yt_cfAurora001", now.title to now.id)
        // The queue entry is updated as well as the current track.
        assertEquals(now.youtubeVideoId, m.playbackState.value.queue[0].youtubeVideoId)
        assertEquals("cfAurora011", now.youtubeVideoId)
    }
}
