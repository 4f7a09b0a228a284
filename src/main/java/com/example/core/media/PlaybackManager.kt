/*
 * Owns the playback state flow that every screen reads, and routes each command to one of two
 * outputs: the local WAV engine for tracks with a local audio uri, and a lazily made YouTube
 * bridge for the others. startAt is the single path that changes the current track. It updates the
 * state, loads or pauses the output, records the play, refreshes the genre candidates and syncs
 * the foreground service. Engine callbacks arrive on the audio thread, and all but progress are
 * moved to the main scope. The bridge reports back through the onBridge methods.
 */
package com.example.core.media

import android.content.Context
import android.content.Intent
import com.example.data.repository.MusicRepository
import com.example.domain.model.PlaybackState
import com.example.domain.model.Track
import com.example.domain.model.TuningPreset
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The one player of the app: the queue, play/pause/seek, shuffle, the sleep timer and the tuning
 * preset. Tracks with a local audio file play through [audioEngine]; the others play their YouTube
 * video through [playerBridge]. Queue changes happen on the main thread ([scope]).
 */
class PlaybackManager(
    context: Context,
    private val repository: MusicRepository,
    private val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
) {
    /**
     * The application context, so this long-lived object holds no activity.
     */
    private val appContext = context.applicationContext

    @Suppress("PropertyName")
    val _playbackState = MutableStateFlow(PlaybackState())
    val playbackState: StateFlow<PlaybackState> = _playbackState.asStateFlow()

    /** The YouTube iframe player; made when the first YouTube track plays. */
    var playerBridge: YouTubePlayerBridge? = null

    /**
     * Progress goes straight into the flow from the audio thread through update, which retries
     * atomically; completion and errors are posted to the main scope, where queue changes happen.
     */
    val audioEngine = LocalAudioEngine(
        appContext,
        onProgress = { position, duration -> _playbackState.update { it.copy(positionMs = position, durationMs = duration) } },
        onCompletion = { scope.launch { PlaybackManagerTrackFinished(this@PlaybackManager).invoke(this) } },
        onError = { message -> scope.launch { stopWithError(message) } }
    )

    /** Tracks of the current genre to continue with when the queue runs out. */
    var cachedCandidates: List<Track> = emptyList()

    /**
     * The genre whose candidates were last requested; the same genre is not requested again.
     */
    private var candidateGenre: String? = null
    /**
     * The track whose audio is loaded; play() reloads from the start whenever this differs from
     * the current track.
     */
    private var loadedTrackId: String? = null
    private var sleepTimerJob: Job? = null
    /**
     * Decides whether the next start must go through startForegroundService.
     */
    private var serviceStarted = false

    /** Ids of the tracks started since shuffle was turned on, in order. */
    private val shufflePlayed = mutableListOf<String>()

    init {
        // The service pauses playback through this reference on focus loss; a later manager would
        // replace it.
        GamaPlaybackService.activeManager = this
    }

    /** Plays [track] with [queue] as the new queue (the track goes in front if the list lacks it). */
    fun playTrack(track: Track, queue: List<Track>) {
        // Example: playing X with the queue [A, B] gives [X, A, B] and index 0.
        val list = if (queue.any { it.id == track.id }) queue else listOf(track) + queue
        // A new queue starts the shuffle history afresh.
        shufflePlayed.clear()
        startAt(list, list.indexOfFirst { it.id == track.id }, autoPlay = true)
    }

    fun togglePlayPause() {
        if (_playbackState.value.isPlaying) pause() else play()
    }

    fun play() {
        val track = _playbackState.value.currentTrack ?: return
        // Also true after startAt without autoplay, which pauses the old output but does not load
        // the new track.
        if (loadedTrackId != track.id) {
            load(track)
        } else if (track.localAudioUri.isNotEmpty()) {
            audioEngine.resume()
        } else {
            playerBridge?.playVideo()
        }
        // Clears any earlier error, since play makes a fresh attempt.
        _playbackState.update { it.copy(isPlaying = true, error = null) }
        updateService(true)
    }

    fun pause() {
        val track = _playbackState.value.currentTrack
        if (track?.localAudioUri?.isNotEmpty() == true) audioEngine.pause() else playerBridge?.pauseVideo()
        _playbackState.update { it.copy(isPlaying = false, isBuffering = false) }
        updateService(false)
    }

    /** The next track of the queue; past its end, a candidate of the current genre, else playback stops. */
    fun skipNext() {
        val state = _playbackState.value
        val next = if (state.isShuffle) {
            // Shuffle picks at random among playable tracks not played since shuffle was turned
            // on; in order, it takes the first playable track after the current one.
            state.queue.indices.filter {
                it != state.currentIndex && state.queue[it].id !in shufflePlayed &&
                    SmartQueueEngine.isTrackPlayable(state.queue[it])
            }.randomOrNull()
        } else {
            (state.currentIndex + 1 until state.queue.size).firstOrNull { SmartQueueEngine.isTrackPlayable(state.queue[it]) }
        }
        if (next != null) {
            startAt(state.queue, next, autoPlay = true)
            return
        }
        // Candidates already in the queue are skipped; the chosen one is appended and played.
        val queued = state.queue.map { it.id }.toSet()
        val candidate = cachedCandidates.filter { it.id !in queued && SmartQueueEngine.isTrackPlayable(it) }.randomOrNull()
        if (candidate != null) {
            startAt(state.queue + candidate, state.queue.size, autoPlay = true)
        } else {
            // Nothing is left, so playback pauses and the last track stays current.
            pause()
        }
    }

    /** Back to the start of the track after 3 seconds; else the track played before it. */
    fun skipPrevious() {
        val state = _playbackState.value
        // Example: at 4.2 s this restarts the track; at 2 s it goes back a track.
        if (state.positionMs > 3000) {
            seekTo(0)
            return
        }
        if (state.isShuffle && shufflePlayed.size > 1) {
            // The last entry is the current track; the one before it is removed too, because
            // startAt adds it back.
            shufflePlayed.removeAt(shufflePlayed.lastIndex)
            val previousId = shufflePlayed.removeAt(shufflePlayed.lastIndex)
            val previous = state.queue.indexOfFirst { it.id == previousId }
            if (previous >= 0) {
                startAt(state.queue, previous, autoPlay = true)
                return
            }
        }
        // At the first track, going back restarts it.
        if (state.currentIndex > 0) startAt(state.queue, state.currentIndex - 1, autoPlay = true) else seekTo(0)
    }

    fun seekTo(positionMs: Long) {
        val track = _playbackState.value.currentTrack ?: return
        // The bridge takes seconds: 90,500 ms becomes 90.5.
        if (track.localAudioUri.isNotEmpty()) audioEngine.seekTo(positionMs) else playerBridge?.seekTo(positionMs / 1000f)
        // The new position shows at once, before the output reports it.
        _playbackState.update { it.copy(positionMs = positionMs) }
    }

    /** In shuffle every queued track plays once, in random order, before the queue counts as done. */
    fun toggleShuffle() {
        val on = !_playbackState.value.isShuffle
        shufflePlayed.clear()
        // The current track counts as played, so skipNext will not pick it again.
        if (on) _playbackState.value.currentTrack?.let { shufflePlayed.add(it.id) }
        _playbackState.update { it.copy(isShuffle = on) }
    }

    fun onTrackFinished() {
        skipNext()
    }

    fun jumpToQueueIndex(index: Int) {
        val state = _playbackState.value
        if (index in state.queue.indices) startAt(state.queue, index, autoPlay = true)
    }

    /** Moves the entry at [from] to [to]; the current track stays current. */
    fun reorderQueue(from: Int, to: Int) {
        val state = _playbackState.value
        if (from !in state.queue.indices || to !in state.queue.indices) return
        val list = state.queue.toMutableList()
        list.add(to, list.removeAt(from))
        val current = state.currentIndex
        // Example: queue [A, B, C, D] with B current at 1; moving 0 to 2 gives [B, C, A, D], with
        // B now at 0.
        val newCurrent = when {
            current == from -> to
            from < current && to >= current -> current - 1
            from > current && to <= current -> current + 1
            else -> current
        }
        _playbackState.update { it.copy(queue = list, currentIndex = newCurrent) }
    }

    /** Removing the current track moves on to the one after it, keeping play or pause. */
    fun removeFromQueue(index: Int) {
        val state = _playbackState.value
        if (index !in state.queue.indices) return
        val list = state.queue.toMutableList().apply { removeAt(index) }
        when {
            // Removing before the current track shifts its index down by one; removing after it
            // leaves the index as it is.
            index < state.currentIndex -> _playbackState.update { it.copy(queue = list, currentIndex = it.currentIndex - 1) }
            index > state.currentIndex -> _playbackState.update { it.copy(queue = list) }
            // With nothing left, playback resets. Otherwise the track now at that index, or the
            // new last one, starts: removing the current C from [A, B, C] starts B.
            list.isEmpty() -> {
                pause()
                loadedTrackId = null
                // The fresh state keeps only the shuffle flag and the equalizer settings.
                _playbackState.update { PlaybackState(isShuffle = it.isShuffle, equalizerSettings = it.equalizerSettings) }
            }
            else -> startAt(list, minOf(index, list.lastIndex), autoPlay = state.isPlaying)
        }
    }

    fun startSleepTimer(minutes: Int) {
        sleepTimerJob?.cancel()
        // Example: 30 minutes gives 1,800 seconds and an end time 1,800,000 ms from now.
        val totalSeconds = minutes * 60L
        _playbackState.update {
            it.copy(
                sleepTimerRemaining = totalSeconds,
                sleepTimerEndsAt = System.currentTimeMillis() + totalSeconds * 1000,
                isSleepTimerActive = true
            )
        }
        // The countdown runs on the main scope; a new timer or cancelSleepTimer cancels this job.
        sleepTimerJob = scope.launch { SleepTimerCountdown(totalSeconds, this@PlaybackManager).invoke(this) }
    }

    fun cancelSleepTimer() {
        sleepTimerJob?.cancel()
        sleepTimerJob = null
        // Restores full volume on both outputs in case a fade had lowered it.
        audioEngine.setVolumeDucking(1.0f)
        playerBridge?.setVolumePercent(100)
        _playbackState.update {
            it.copy(sleepTimerRemaining = null, sleepTimerEndsAt = null, isSleepTimerActive = false, isFadingOut = false)
        }
    }

    /** Applies to local files; the YouTube player's audio cannot be filtered. */
    fun setTuningPreset(preset: TuningPreset) {
        _playbackState.update { it.copy(equalizerSettings = it.equalizerSettings.copy(currentPreset = preset)) }
        audioEngine.setPreset(preset)
    }

    /** Iframe API states: -1 unstarted, 0 ended, 1 playing, 2 paused, 3 buffering, 5 cued. */
    fun onBridgePlayerStateChange(state: Int) {
        // Ended takes the same finish path as a local file; unstarted (-1) and cued (5) change
        // nothing.
        when (state) {
            0 -> scope.launch { PlaybackManagerTrackFinished(this@PlaybackManager).invoke(this) }
            1 -> _playbackState.update { it.copy(isPlaying = true, isBuffering = false) }
            2 -> _playbackState.update { it.copy(isPlaying = false, isBuffering = false) }
            3 -> _playbackState.update { it.copy(isBuffering = true) }
        }
    }

    fun onBridgeTimeUpdate(currentSeconds: Float, durationSeconds: Float) {
        // A duration of zero or less keeps the earlier value, which startAt set from the track's
        // metadata.
        _playbackState.update {
            it.copy(
                positionMs = (currentSeconds * 1000).toLong(),
                durationMs = if (durationSeconds > 0) (durationSeconds * 1000).toLong() else it.durationMs
            )
        }
    }

    /** The video cannot play (removed, private, not embeddable): look for another upload of the song. */
    fun onBridgeErrorWithCode(errorCode: Int) {
        val current = _playbackState.value.currentTrack ?: return
        // Buffering is cleared while a replacement is searched for.
        _playbackState.update { it.copy(isBuffering = false) }
        scope.launch { BridgeErrorSearch(current, this@PlaybackManager).invoke(this) }
    }

    private fun startAt(queue: List<Track>, index: Int, autoPlay: Boolean) {
        val track = queue[index]
        val local = track.localAudioUri.isNotEmpty()
        // Buffering shows only for YouTube tracks that start playing; the duration comes from
        // metadata until the output reports the real one.
        _playbackState.update {
            it.copy(
                currentTrack = track,
                queue = queue,
                currentIndex = index,
                isPlaying = autoPlay,
                isBuffering = autoPlay && !local,
                positionMs = 0L,
                durationMs = track.durationSeconds * 1000L,
                isYouTubeMode = !local,
                isBridgeActive = !local,
                error = null
            )
        }
        // After the state update, so a track started in shuffle joins the history that
        // skipPrevious walks back.
        if (_playbackState.value.isShuffle) shufflePlayed.add(track.id)
        // Without autoplay the old output is paused, and the new track loads on the next play().
        if (autoPlay) load(track) else pauseLoaded()
        scope.launch { repository.recordPlayback(track) }
        // A blank genre never triggers a refresh.
        if (track.genre.isNotBlank() && track.genre != candidateGenre) {
            candidateGenre = track.genre
            scope.launch { CandidateRefresh({ repository.tracksForGenre(track.genre) }, this@PlaybackManager).invoke(this) }
        }
        updateService(autoPlay)
    }

    private fun load(track: Track) {
        loadedTrackId = track.id
        if (track.localAudioUri.isNotEmpty()) {
            // Only one output plays at a time: the other is paused or stopped.
            playerBridge?.pauseVideo()
            audioEngine.play(track.localAudioUri)
        } else {
            audioEngine.stop()
            // The bridge is made on the first YouTube track and reused after that.
            val bridge = playerBridge ?: YouTubePlayerBridge(appContext, this).also { playerBridge = it }
            bridge.loadVideo(track.youtubeVideoId)
        }
    }

    private fun pauseLoaded() {
        audioEngine.pause()
        playerBridge?.pauseVideo()
    }

    private fun stopWithError(message: String) {
        // Clearing this makes the next play() load the track again instead of resuming.
        loadedTrackId = null
        _playbackState.update { it.copy(isPlaying = false, isBuffering = false, error = message) }
        updateService(false)
    }

    private fun updateService(playing: Boolean) {
        val intent = Intent(appContext, GamaPlaybackService::class.java)
        if (playing) {
            // With no current track, the service is neither started nor updated.
            val track = _playbackState.value.currentTrack ?: return
            intent.putExtra(GamaPlaybackService.EXTRA_TITLE, track.title)
                .putExtra(GamaPlaybackService.EXTRA_ARTIST, track.artist)
            // The first start must be a foreground start; later ones only refresh the
            // notification's title and artist.
            if (serviceStarted) appContext.startService(intent) else appContext.startForegroundService(intent)
            serviceStarted = true
        } else if (serviceStarted) {
            // Stops only a started service, so repeated pauses do nothing.
            appContext.stopService(intent)
            serviceStarted = false
        }
    }
}
