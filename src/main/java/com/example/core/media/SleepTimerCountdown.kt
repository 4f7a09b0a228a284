/*
 * Counts down once per second from totalSeconds, publishing the remaining time and a fading flag
 * to playback state. It lowers engine and bridge volume over the final 30 seconds. On reaching
 * zero while still active, it pauses, restores full volume and clears the timer fields.
 * Cancellation ends it without that cleanup.
 */
package com.example.core.media

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.isActive

// Sleep timer countdown decrements every second and fades out the final 30 seconds
internal class SleepTimerCountdown(
    private val totalSeconds: Long,
    private val manager: PlaybackManager,
) {
    suspend fun invoke(scope: CoroutineScope) {
        var remaining = totalSeconds
        // A total of zero or less skips the loop and pauses at once.
        while (scope.isActive && remaining > 0) {
            delay(1000)
            remaining--
            manager._playbackState.update { it.copy(sleepTimerRemaining = remaining, isFadingOut = remaining in 1..30) }

            // Fade out volume on the last 30 seconds
            if (remaining in 1..30) {
                // At 15 seconds left this gives 0.5, so the bridge is set to 50 percent.
                val volumeFraction = remaining / 30.0f
                manager.audioEngine.setVolumeDucking(volumeFraction)
                manager.playerBridge?.setVolumePercent((volumeFraction * 100).toInt())
            }
        }
        // Checked again so a cancelled timer does not pause playback.
        if (scope.isActive) {
            // Timer finished, pause playback and reset volume
            manager.pause()
            manager.audioEngine.setVolumeDucking(1.0f)
            manager.playerBridge?.setVolumePercent(100)
            manager._playbackState.update {
                it.copy(
                    sleepTimerRemaining = null,
                    sleepTimerEndsAt = null,
                    isSleepTimerActive = false,
                    isFadingOut = false
                )
            }
        }
    }
}
