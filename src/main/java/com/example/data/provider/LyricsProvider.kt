/*
 * Fetches lyrics for a Track on the IO dispatcher and turns them into time-ordered lines.
 * fetchLyrics tries the exact look-up first, falls back to the search only when that look-up
 * answers 404, and returns empty lyrics on any other failure. The JSON object it finds feeds
 * parseLrc with the synced text, while the plain text is passed on unchanged.
 */
package com.example.data.provider

import com.example.domain.model.Track
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

/**
 * Synced lyrics from the lyrics host (LRCLIB API, [ServiceHosts.lyricsBase]): an exact look-up
 * by artist, title and duration, else a search hit of the same artist and title.
 */
object LyricsProvider {
    /**
     * Groups: minutes, one or two digits of seconds, an optional fraction of up to three digits
     * after "." or ":", and the rest of the line as text.
     */
    private val lrcLine = Regex("^\\[(\\d+):(\\d{1,2})(?:[.:](\\d{1,3}))?](.*)$")

    /** A track without lyrics, or a failed look-up, gives empty lines. */
    suspend fun fetchLyrics(track: Track): TrackLyrics = withContext(Dispatchers.IO) {
        val base = ServiceHosts.lyricsBase
        val found = try {
            var url = "$base/api/get?artist_name=${urlEncode(track.artist)}&track_name=${urlEncode(track.title)}"
            // A zero or negative duration is left out of the query.
            if (track.durationSeconds > 0) url += "&duration=${track.durationSeconds}"
            JSONObject(httpText(url))
        } catch (e: HttpStatusException) {
            // Only a 404 leads to the search; any other status, such as 500, gives null and so
            // empty lyrics.
            if (e.code != 404) null
            else try {
                val hits = JSONArray(httpText("$base/api/search?q=${urlEncode("${track.artist} ${track.title}")}"))
                // A hit counts only for the same artist and a title the track's title contains.
                (0 until hits.length()).map { hits.getJSONObject(it) }.firstOrNull {
                    it.optString("artistName").equals(track.artist, ignoreCase = true) &&
                        track.title.contains(it.optString("trackName"), ignoreCase = true) &&
                        !it.isNull("syncedLyrics")
                }
            } catch (_: Exception) {
                null
            }
        } catch (_: Exception) {
            null
        } ?: return@withContext TrackLyrics(emptyList())
        // isNull is also true for a missing key, so a JSON null or an absent field both give "",
        // and an empty synced string yields no lines.
        val synced = if (found.isNull("syncedLyrics")) "" else found.optString("syncedLyrics")
        val plain = if (found.isNull("plainLyrics")) "" else found.optString("plainLyrics")
        TrackLyrics(parseLrc(synced), plain)
    }

    /** "[mm:ss.xx] text" lines to [LyricLine]s in time order; tag lines such as "[ar: …]" are skipped. */
    fun parseLrc(lrc: String): List<LyricLine> = lrc.lines().mapNotNull { line ->
        val m = lrcLine.find(line.trim()) ?: return@mapNotNull null
        val (min, sec, frac, text) = m.destructured
        // Example: "[01:02.5] Hello" gives 60,000 + 2,000 + 500 = 62,500 ms because "5" is padded
        // to "500"; "[00:10] Hi" gives 10,000.
        val ms = if (frac.isEmpty()) 0L else frac.padEnd(3, '0').toLong()
        LyricLine(min.toLong() * 60_000 + sec.toLong() * 1_000 + ms, text.trim())
    }.sortedBy { it.timeMs }
}
