/*
 * One snapshot of the player, which screens read through a state flow. The defaults describe an
 * idle player: no track, an empty queue, index -1, paused, and both times at zero.
 */
package com.example.domain.model

data class PlaybackState(
    val currentTrack: Track? = null,
    val queue: List<Track> = emptyList(),
    val currentIndex: Int = -1,
    val isPlaying: Boolean = false,
    val isBuffering: Boolean = false,
    val positionMs: Long = 0L,
    val durationMs: Long = 0L,
    val isShuffle: Boolean = false,
    val isYouTubeMode: Boolean = false,
    val isBridgeActive: Boolean = false,
    val sleepTimerRemaining: Long? = null,
    val sleepTimerEndsAt: Long? = null,
    val isSleepTimerActive: Boolean = false,
    val isFadingOut: Boolean = false,
    val equalizerSettings: EqualizerSettings = EqualizerSettings(),
    val error: String? = null
)
