/*
 * Runs LyricsProvider and TrackInfoProvider against StubServer, which each test starts first so
 * that their HTTP calls reach it. The lyrics test covers a direct match, a title carrying a (Live)
 * suffix, and a song with no lyrics. The details test covers a YouTube track and an uploaded local
 * file.
 */
package com.example.data.provider

import com.example.StubServer
import com.example.domain.model.Track
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LyricsProviderTest {
    @Test
    fun lyrics_exactLookUpSearchFallbackAndNone() = runBlocking {
        StubServer.start()
        val lines = LyricsProvider.fetchLyrics(Track("a", "Neon Skyline", "Lila Marsh", durationSeconds = 203)).lines
        assertEquals(LyricLine(5_000, "Neon skyline, paint me gold"), lines.first())
        // The lyric times come back in milliseconds, one per line, in ascending order.
        assertEquals(listOf(5_000L, 10_400L, 16_000L, 21_800L), lines.map { it.timeMs })
        assertEquals(4, LyricsProvider.fetchLyrics(Track("b", "Velvet Hours (Live)", "Jade Monroe")).lines.size)
        // Same artist has lyrics for another song; this one has none.
        assertTrue(LyricsProvider.fetchLyrics(Track("c", "Sugar Static", "Lila Marsh", durationSeconds = 188)).lines.isEmpty())
    }

    @Test
    fun trackDetails_streamFromHostAndLocalFile() = runBlocking {
        StubServer.start()
        val yt = TrackInfoProvider.resolveTrackDetails(
            Track("yt_stPop000001", "Neon Skyline", "Lila Marsh", durationSeconds = 203, youtubeVideoId = "stPop000001", source = "youtube")
        )
        // 3:23 is the 203 seconds written as minutes and seconds.
        assertEquals(listOf("YouTube", "audio/wav", "3:23"), listOf(yt.source, yt.format, yt.duration))
        assertEquals(32_044L, yt.sizeBytes)
        val local = TrackInfoProvider.resolveTrackDetails(Track("u1", "Demo", "Me", localAudioUri = "content://media/demo.mp3", source = "upload"))
        // MP3 matches the extension of the local URI, and a track built without a duration shows
        // Unknown.
        assertEquals(listOf("Uploaded file", "MP3", "Unknown"), listOf(local.source, local.format, local.duration))
    }
}
