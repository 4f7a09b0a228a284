/*
 * Gathers what the player shows about one track. It picks where the audio lives and names the
 * format either from a local file's extension or from a HEAD request to the stream host. It also
 * formats the duration. Everything runs on Dispatchers.IO because the request blocks, and a failed
 * or non-2xx request only leaves format and size unknown.
 */
package com.example.data.provider

import com.example.domain.model.Track
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.net.HttpURLConnection
import java.net.URL

object TrackInfoProvider {
    /** Streamed tracks ask the stream host (HEAD) for format and size; local files are named by extension. */
    suspend fun resolveTrackDetails(track: Track): TrackDetailsInfo = withContext(Dispatchers.IO) {
        val local = track.localAudioUri.isNotBlank()
        // The order of preference is the local URI, then the track's own stream URL, then a URL
        // built from the video id. With none of them the location is empty, and the http check
        // below then skips the request.
        val location = when {
            local -> track.localAudioUri
            track.streamUrl.isNotBlank() -> track.streamUrl
            track.youtubeVideoId.isNotEmpty() -> ServiceHosts.streamUrl(track.youtubeVideoId)
            else -> ""
        }
        // A local "song.mp3" gives "MP3". A name without a dot gives "", which is shown as
        // "Unknown".
        var format = if (local) track.localAudioUri.substringAfterLast('.', "").uppercase() else ""
        var size: Long? = null
        if (!local && location.startsWith("http")) {
            try {
                val conn = URL(location).openConnection() as HttpURLConnection
                conn.requestMethod = "HEAD"
                conn.connectTimeout = 5_000
                conn.readTimeout = 5_000
                if (conn.responseCode in 200..299) {
                    format = conn.contentType.orEmpty()
                    // contentLengthLong is -1 when the host sends no length, and takeIf turns that
                    // into null.
                    size = conn.contentLengthLong.takeIf { it >= 0 }
                }
                conn.disconnect()
            } catch (_: Exception) {
                // Host unreachable: format and size stay unknown.
            }
        }
        // Sources not named above are capitalised, so "curated" becomes "Curated". A duration of
        // 185 seconds prints as "3:05", and zero prints as "Unknown".
        TrackDetailsInfo(
            trackId = track.id,
            title = track.title,
            artist = track.artist,
            source = when {
                local -> "Uploaded file"
                track.source == "youtube" -> "YouTube"
                track.source == "chart" -> "Daily Top 100"
                else -> track.source.replaceFirstChar { it.uppercase() }
            },
            format = format.ifEmpty { "Unknown" },
            sizeBytes = size,
            tuningHz = track.audioFrequencyHz,
            duration = if (track.durationSeconds > 0) {
                "%d:%02d".format(track.durationSeconds / 60, track.durationSeconds % 60)
            } else "Unknown",
            youtubeVideoId = track.youtubeVideoId,
            location = location
        )
    }
}
