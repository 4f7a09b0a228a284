/*
 * Connects the player screen to PlaybackManager. Playback state passes through unchanged, and
 * controls, queue edits, presets and timer calls are forwarded. Two derived flows add lyrics and
 * track details; in both, null means loading. Lyrics follow the current track on their own, while
 * details load only when loadTrackDetails is called.
 */
package com.example.feature.player

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.example.core.media.PlaybackManager
import com.example.data.provider.LyricsProvider
import com.example.data.provider.TrackDetailsInfo
import com.example.data.provider.TrackLyrics
import com.example.domain.model.PlaybackState
import com.example.domain.model.TuningPreset
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch

/** The Player over [PlaybackManager]: controls, queue edits, sleep timer, presets, lyrics and track specs. */
@OptIn(ExperimentalCoroutinesApi::class)
class PlayerViewModel(
    private val playbackManager: PlaybackManager
) : ViewModel() {

    /**
     * The manager's flow is exposed as is, and everything the screen shows about playback comes
     * from it.
     */
    val playbackState: StateFlow<PlaybackState> = playbackManager.playbackState

    /** Lyrics of the current track; null while they load. */
    val lyrics: StateFlow<TrackLyrics?> = playbackState
        .map { it.currentTrack }
        .distinctUntilChangedBy { it?.id }
        .transformLatest { track ->
            emit(null)
            // Only a change of track id reaches here, so position ticks never trigger a refetch.
            // transformLatest cancels a fetch still running when the track changes, and the null
            // emitted before it marks loading. No track yields an empty lyrics list, shown as no
            // synced lyrics rather than loading. Eager sharing starts this work with the view
            // model, not with the first collector.
            emit(if (track == null) TrackLyrics(emptyList()) else LyricsProvider.fetchLyrics(track))
        }
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /**
     * Written only by loadTrackDetails; readers get the read-only trackDetails view.
     */
    private val _trackDetails = MutableStateFlow<TrackDetailsInfo?>(null)

    /** "Track specs" of the track last asked for; null while they load. */
    val trackDetails: StateFlow<TrackDetailsInfo?> = _trackDetails.asStateFlow()

    fun togglePlayPause() = playbackManager.togglePlayPause()

    fun skipNext() = playbackManager.skipNext()

    fun skipPrevious() = playbackManager.skipPrevious()

    fun seekTo(positionMs: Long) = playbackManager.seekTo(positionMs)

    fun jumpToQueueIndex(index: Int) = playbackManager.jumpToQueueIndex(index)

    fun reorderQueue(from: Int, to: Int) = playbackManager.reorderQueue(from, to)

    fun removeFromQueue(index: Int) = playbackManager.removeFromQueue(index)

    fun setTuningPreset(preset: TuningPreset) = playbackManager.setTuningPreset(preset)

    fun startSleepTimer(minutes: Int) = playbackManager.startSleepTimer(minutes)

    /**
     * Adds [minutes] to the running timer; the time left is rounded up to whole minutes first. A
     * fade under way ends, so the volume is full again until the new last 30 seconds.
     */
    fun extendSleepTimer(minutes: Int) {
        // Reads the time left from the latest playback state. Null, meaning no timer is running,
        // counts as 0, so extending then simply starts a timer of the given length.
        val remaining = playbackState.value.sleepTimerRemaining ?: 0L
        // The running timer is cancelled first, so the start below sets the whole new total.
        playbackManager.cancelSleepTimer()
        // (remaining + 59) / 60 rounds seconds up to whole minutes: 61 s gives 2 and 60 s gives 1.
        // Adding 15 then turns 61 s left into a 17-minute timer.
        playbackManager.startSleepTimer(((remaining + 59) / 60).toInt() + minutes)
    }

    fun cancelSleepTimer() = playbackManager.cancelSleepTimer()

    /** Resolves the specs of the current track. */
    fun loadTrackDetails() {
        // Does nothing when no track is current, and any earlier details stay in place.
        val track = playbackState.value.currentTrack ?: return
        // Reset before launching, so a reader sees loading during the fetch rather than the
        // previous track's details.
        _trackDetails.value = null
        // The fetch runs in viewModelScope and is cancelled with the view model. Each call
        // launches its own resolve.
        viewModelScope.launch { _trackDetails.value = resolveTrackDetails(track) }
    }
}
