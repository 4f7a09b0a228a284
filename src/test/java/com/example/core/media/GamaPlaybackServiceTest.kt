/*
 * Checks the link between PlaybackManager and GamaPlaybackService. Starting a track must start the
 * service, and the service must post a foreground notification titled with the track. Losing audio
 * focus must pause playback and stop the service. The service is never started for real: the test
 * takes the Intent that Robolectric recorded and builds the service from it.
 */
package com.example.core.media

import android.app.Application
import android.app.Notification
import android.content.Context
import android.media.AudioManager
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.example.data.local.GammaDatabase
import com.example.data.provider.YouTubeProvider
import com.example.data.repository.MusicRepository
import com.example.domain.model.Track
import kotlinx.coroutines.test.runTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class GamaPlaybackServiceTest {
    @Test
    fun playingRunsForegroundServiceAndFocusLossPauses() = runTest {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val db = Room.inMemoryDatabaseBuilder(app, GammaDatabase::class.java).build()
        // backgroundScope is cancelled when runTest ends, so the manager's coroutines never hold
        // the test open.
        val manager = PlaybackManager(app, MusicRepository(db, YouTubeProvider()), backgroundScope)
        manager.playTrack(Track(id = "f1", title = "Focus", artist = "Band", youtubeVideoId = "vf1"), emptyList())

        val started = shadowOf(app).nextStartedService
        assertEquals(GamaPlaybackService::class.java.name, started.component?.className)
        // startCommand(0, 1) delivers the recorded intent with flags 0 and start id 1, which is
        // what makes the service post its foreground notification.
        val service = Robolectric.buildService(GamaPlaybackService::class.java, started).create().startCommand(0, 1).get()
        val notification = shadowOf(service).lastForegroundNotification
        assertEquals("Focus", notification.extras.getString(Notification.EXTRA_TITLE))

        val audio = app.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // Calls the listener that the manager registered, as the system would on a permanent focus
        // loss.
        shadowOf(audio).lastAudioFocusRequest.listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS)
        assertFalse(manager.playbackState.value.isPlaying)
        assertEquals(GamaPlaybackService::class.java.name, shadowOf(app).nextStoppedService.component?.className)
    }
}
