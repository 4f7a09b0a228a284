/*
 * Runs as a started foreground service while music plays. Each start command rebuilds the media
 * notification from the title and artist extras and enters the foreground again. The first start
 * command also takes audio focus. Focus loss is passed to the PlaybackManager stored in the
 * companion, which pauses playback. Destroying the service releases focus and removes the
 * notification.
 */
package com.example.core.media

import android.app.Notification
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.os.Build
import android.os.IBinder

/**
 * Keeps playback in the foreground with a notification and holds audio focus while music plays.
 * [PlaybackManager] starts it when playback starts and stops it when playback stops.
 */
class GamaPlaybackService : Service() {
    private var focusRequest: AudioFocusRequest? = null

    /**
     * Started only, never bound.
     */
    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val notifications = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Creating a channel that already exists changes nothing, so this runs on every start
        // command.
        notifications.createNotificationChannel(
            PlaybackApiHelper.createNotificationChannel(CHANNEL_ID, "Playback", NotificationManager.IMPORTANCE_LOW)
        )
        val notification = Notification.Builder(this, CHANNEL_ID)
            .setSmallIcon(android.R.drawable.ic_media_play)
            .setContentTitle(intent?.getStringExtra(EXTRA_TITLE).orEmpty())
            .setContentText(intent?.getStringExtra(EXTRA_ARTIST).orEmpty())
            .setOngoing(true)
            .build()
        // From Android Q a foreground service states its type, here media playback; older versions
        // use the untyped call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            PlaybackApiHelper.startForeground(this, NOTIFICATION_ID, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK)
        } else {
            startForeground(NOTIFICATION_ID, notification)
        }
        // Every play sends another start command, and the null check keeps focus to one request
        // per service lifetime.
        if (focusRequest == null) requestAudioFocus()
        // A service killed by the system is not restarted; the manager starts it again on the next
        // play.
        return START_NOT_STICKY
    }

    /** Losing focus to another player (a call, another app) pauses playback. */
    private fun requestAudioFocus() {
        val request = PlaybackApiHelper.createAudioFocusRequestBuilder(AudioManager.AUDIOFOCUS_GAIN)
            .setAudioAttributes(
                AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .build()
            )
            .setOnAudioFocusChangeListener { change ->
                if (change == AudioManager.AUDIOFOCUS_LOSS || change == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
                    // Permanent and transient loss both pause playback; loss that allows ducking
                    // is not handled, so music keeps playing.
                    activeManager?.pause()
                }
            }
            .build()
        (getSystemService(Context.AUDIO_SERVICE) as AudioManager).requestAudioFocus(request)
        focusRequest = request
    }

    override fun onDestroy() {
        // Focus is released by passing back the same request object, which is why the request is
        // kept.
        focusRequest?.let { (getSystemService(Context.AUDIO_SERVICE) as AudioManager).abandonAudioFocusRequest(it) }
        focusRequest = null
        stopForeground(STOP_FOREGROUND_REMOVE)
        super.onDestroy()
    }

    companion object {
        const val EXTRA_TITLE = "title"
        const val EXTRA_ARTIST = "artist"
        private const val CHANNEL_ID = "gamma_playback"
        private const val NOTIFICATION_ID = 1

        /** The manager that focus loss pauses; set by [PlaybackManager]. */
        @Volatile
        var activeManager: PlaybackManager? = null
    }
}
