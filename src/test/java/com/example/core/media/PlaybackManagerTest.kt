/*
 * Exercises PlaybackManager directly with an in-memory database and runTest's virtual clock: queue
 * moves and edits, shuffle, the sleep timer's fade, recovery from player errors via StubServer,
 * and local WAV playback. Room's queries run on a StandardTestDispatcher sharing the test
 * scheduler, so advanceUntilIdle also drains database writes such as play history. The manager
 * runs in backgroundScope, and the player's bridge callbacks are invoked by hand.
 */
package com.example.core.media

import android.content.Context
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.example.StubServer
import com.example.data.local.GammaDatabase
import com.example.data.provider.YouTubeProvider
import com.example.data.repository.MusicRepository
import com.example.domain.model.Track
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.test.StandardTestDispatcher
import kotlinx.coroutines.test.TestScope
import kotlinx.coroutines.test.advanceTimeBy
import kotlinx.coroutines.test.advanceUntilIdle
import kotlinx.coroutines.test.runCurrent
import kotlinx.coroutines.test.runTest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder

@OptIn(ExperimentalCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
class PlaybackManagerTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private var db: GammaDatabase? = null

    private fun track(id: String) = Track(id = id, title = "Song $id", artist = "Artist", youtubeVideoId = "v$id")

    /**
     * The database is kept in db so close() can shut it after each test.
     */
    private fun TestScope.repository(): MusicRepository {
        val database = Room.inMemoryDatabaseBuilder(context, GammaDatabase::class.java)
            .setQueryCoroutineContext(StandardTestDispatcher(testScheduler))
            .allowMainThreadQueries()
            .build()
        db = database
        return MusicRepository(database, YouTubeProvider())
    }

    private fun TestScope.manager(repository: MusicRepository = repository()) =
        PlaybackManager(context, repository, backgroundScope)

    private val PlaybackManager.current get() = playbackState.value.currentTrack?.id

    @After
    fun close() {
        db?.close()
    }

    @Test
    fun queueMovesOnAndFollowsEdits() = runTest {
        val repository = repository()
        val m = manager(repository)
        // Each track gets id x, title "Song x" and video id "vx", so ids alone identify tracks in
        // the asserts.
        val (a, b, c, d) = listOf("a", "b", "c", "d").map { track(it) }
        m.playTrack(b, listOf(a, b, c))
        // playTrack takes the list as the queue, and b is index 1 of [a, b, c].
        assertEquals(1, m.playbackState.value.currentIndex)
        assertTrue(m.playbackState.value.isPlaying)
        m.skipNext()
        assertEquals("c", m.current)
        // A time past 3 s makes "previous" restart the track.
        m.onBridgeTimeUpdate(5f, 200f)
        m.skipPrevious()
        assertEquals("c", m.current)
        assertEquals(0L, m.playbackState.value.positionMs)

        // The end of the last track with no candidates stops playback there.
        m.onBridgePlayerStateChange(0)
        // runCurrent lets the end-of-track handling scheduled by this callback run before the
        // asserts.
        runCurrent()
        assertEquals("c", m.current)
        assertFalse(m.playbackState.value.isPlaying)
        // With candidates, one that isn't queued yet is appended and played.
        m.cachedCandidates = listOf(a, d)
        // a is already queued, so only d is appended, giving a, b, c, d.
        m.onTrackFinished()
        assertEquals(listOf("a", "b", "c", "d"), m.playbackState.value.queue.map { it.id })
        assertEquals("d", m.current)

        m.skipPrevious()
        assertEquals("c", m.current)
        m.jumpToQueueIndex(0)
        // After jumping to a at index 0, moving index 0 to 2 gives b, c, a, d, and the current
        // index follows a to 2.
        m.reorderQueue(0, 2)
        assertEquals(listOf("b", "c", "a", "d"), m.playbackState.value.queue.map { it.id })
        assertEquals(2, m.playbackState.value.currentIndex)
        m.removeFromQueue(0)
        // b sat before the current track, so removing it shifts the current index from 2 to 1
        // while a stays current.
        assertEquals(1, m.playbackState.value.currentIndex)
        // Removing the current track plays the one after it.
        m.removeFromQueue(1)
        assertEquals(listOf("c", "d"), m.playbackState.value.queue.map { it.id })
        assertEquals("d", m.current)

        // Drains the history writes queued on the test dispatcher; recents hold each track that
        // was ever current exactly once.
        advanceUntilIdle()
        assertEquals(setOf("a", "b", "c", "d"), repository.recentTracks.first().map { it.id }.toSet())
        assertEquals(2L, repository.mostPlayedTracks.first().first { it.id == "c" }.playCount)
    }

    @Test
    fun shufflePlaysEachTrackOnceThenStops() = runTest {
        val m = manager()
        val queue = (1..4).map { track("s$it") }
        m.playTrack(queue[0], queue)
        m.toggleShuffle()
        // Three skips from s1 must visit the other three tracks, each once, in some order.
        val order = List(3) { m.skipNext(); m.current }
        assertEquals(setOf("s2", "s3", "s4"), order.toSet())
        // Previous in shuffle goes back along the shuffled history, not the queue order.
        m.skipPrevious()
        assertEquals(order[1], m.current)
        m.skipNext()
        assertEquals(order[2], m.current)
        m.skipNext()
        // All four have played, so the next skip stops instead of repeating.
        assertFalse(m.playbackState.value.isPlaying)
    }

    @Test
    fun sleepTimerCountsDownFadesAndPauses() = runTest {
        val m = manager()
        m.playTrack(track("z"), emptyList())
        m.startSleepTimer(1)
        // At 45.001 s of 60, 15 s remain and the volume reads 0.5 while still playing; the extra
        // millisecond lets the tick due at 45 s run.
        advanceTimeBy(45_001)
        assertEquals(15L, m.playbackState.value.sleepTimerRemaining)
        assertEquals(0.5f, m.audioEngine.volume, 0.001f)
        assertTrue(m.playbackState.value.isPlaying)
        // At 60 s the timer pauses playback, clears itself and restores the volume to 1 for the
        // next play.
        advanceTimeBy(15_000)
        val state = m.playbackState.value
        assertFalse(state.isPlaying)
        assertFalse(state.isSleepTimerActive)
        assertEquals(1f, m.audioEngine.volume, 0.001f)
    }

    @Test
    fun bridgeErrorFindsAnotherUploadOrSkipsInShuffle() = runTest {
        // The stub must be up, because recovery searches it for the same song.
        val base = StubServer.start()
        val m = manager()
        val broken = Track(id = "yt_broken", title = "Concrete Crown", artist = "MC Verso", youtubeVideoId = "goneVideo01")
        val unknown = Track(id = "yt_nothing", title = "Qqzx Vvrk", artist = "Nobody Known", youtubeVideoId = "goneVideo02")
        m.playTrack(broken, listOf(broken, unknown))
        // Recovery is asynchronous, so the test awaits the first state whose video id has changed
        // instead of sleeping.
        m.onBridgeErrorWithCode(150)
        // The stand-in's upload of the same song replaces the dead video, in the queue too.
        val fixed = m.playbackState.first { it.currentTrack?.youtubeVideoId != "goneVideo01" }
        // The stream URL of the replacement is built on the stub's base URL.
        assertEquals("stHip000001", fixed.currentTrack?.youtubeVideoId)
        assertEquals("$base/stream/stHip000001", fixed.queue[0].streamUrl)

        // Nothing found: outside shuffle playback stays; in shuffle the track is marked and skipped.
        m.jumpToQueueIndex(1)
        m.onBridgeErrorWithCode(100)
        // Lets the failed search finish; with shuffle off, the current track stays.
        advanceUntilIdle()
        assertEquals("yt_nothing", m.current)
        m.toggleShuffle()
        m.onBridgeErrorWithCode(100)
        // In shuffle the only other track, yt_broken, is the one picked next.
        assertEquals("yt_broken", m.playbackState.first { it.currentTrack?.id != "yt_nothing" }.currentTrack?.id)
        // The mark is read through SmartQueueEngine's object-level isTrackPlayable, not through
        // the manager.
        assertFalse(SmartQueueEngine.isTrackPlayable(unknown))
    }

    @Test
    fun localWavPlaysThroughEngineThenMovesOn() = runTest {
        val m = manager()
        // A 44-byte RIFF/WAVE header plus 1600 zeroed bytes of 16-bit mono PCM at 8000 Hz (byte
        // rate 16000, block align 2), giving 800 silent frames, a tenth of a second.
        val pcm = ByteBuffer.allocate(44 + 1600).order(ByteOrder.LITTLE_ENDIAN)
        pcm.put("RIFF".toByteArray()).putInt(36 + 1600).put("WAVEfmt ".toByteArray()).putInt(16).putShort(1).putShort(1)
            .putInt(8000).putInt(16000).putShort(2).putShort(16).put("data".toByteArray()).putInt(1600)
        val file = File.createTempFile("tone", ".wav").apply { writeBytes(pcm.array()) }
        val local = Track(id = "up1", title = "Upload", artist = "Me", localAudioUri = "file://${file.path}")
        m.playTrack(local, listOf(local, track("after")))
        // A localAudioUri sends playback to the in-app engine rather than the YouTube player.
        assertFalse(m.playbackState.value.isYouTubeMode)
        // The engine plays the 800 frames; the end of the file moves the queue on.
        assertEquals("after", m.playbackState.first { it.currentTrack?.id == "after" }.currentTrack?.id)
        // No error means the engine read the file through to its end.
        assertEquals(null, m.playbackState.value.error)
    }
}
