/*
 * Thin wrappers that forward straight to Android platform calls for starting a service in the
 * foreground, creating a notification channel and building an audio focus request.
 */
package com.example.core.media

import android.app.Notification
import android.app.NotificationChannel
import android.media.AudioFocusRequest

object PlaybackApiHelper {
    /**
     * The overload that takes a foreground service type exists only on API 29 and later.
     */
    fun startForeground(service: GamaPlaybackService, id: Int, notification: Notification, type: Int) {
        service.startForeground(id, notification, type)
    }

    fun createNotificationChannel(id: String, name: CharSequence, importance: Int): NotificationChannel {
        return NotificationChannel(id, name, importance)
    }

    fun createAudioFocusRequestBuilder(focusGain: Int): AudioFocusRequest.Builder {
        return AudioFocusRequest.Builder(focusGain)
    }

    fun noOp() {}
}
