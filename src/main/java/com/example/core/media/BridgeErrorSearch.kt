/*
 * Looks for another stream for the current track after a bridge playback error by searching
 * YouTube Music for its artist and title. A match replaces the track's video id and stream URL in
 * the current track and in the queue, switches state to bridge mode, then loads and plays the new
 * video. With no match, and only in shuffle mode, the track is marked unplayable and playback
 * skips ahead.
 */
package com.example.core.media

import com.example.data.provider.YouTubeProvider
import com.example.domain.model.PlaybackState
import com.example.domain.model.Track
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

internal class BridgeErrorSearch(
    private val current: Track,
    private val manager: PlaybackManager,
) {
    suspend fun invoke(scope: CoroutineScope) {
        // Any search failure becomes null and is treated like finding no match; a cancelled search
        // stops here instead.
        val searched = try {
            val q = "${current.artist} ${current.title} audio"
            // Takes the first result with a non-empty id that differs from the failing video and
            // passes the playable check, so the same broken video is never chosen again.
            YouTubeProvider.searchVideosPublic(q, "YOUTUBE_MUSIC")
                .firstOrNull { it.youtubeVideoId.isNotEmpty() && it.youtubeVideoId != current.youtubeVideoId && SmartQueueEngine.isTrackPlayable(it) }
        } catch (e: CancellationException) { throw e } catch (e: Exception) { null }

        if (searched != null) {
            val updated = current.copy(youtubeVideoId = searched.youtubeVideoId, streamUrl = searched.streamUrl)
            manager._playbackState.update { st ->
                st.copy(
                    currentTrack = updated,
                    queue = st.queue.map { if (it.id == current.id) updated else it },
                    isYouTubeMode = true,
                    isBridgeActive = true
                )
            }
            // With no bridge set, state still switches to bridge mode but nothing is loaded or
            // played.
            manager.playerBridge?.loadVideo(searched.youtubeVideoId)
            manager.playerBridge?.playVideo()
        } else {
            if (manager._playbackState.value.isShuffle) {
                SmartQueueEngine.markTrackUnplayable(current.id)
                // Both the track id and its video id are marked.
                if (current.youtubeVideoId.isNotEmpty()) SmartQueueEngine.markTrackUnplayable(current.youtubeVideoId)
                manager.skipNext()
            }
        }
    }
}
