/*
 * Exercises YouTubeProvider against StubServer. It covers search ranking and scopes, the Discover
 * feed with the server up or down, the daily Top 100 chart and its cache, genre lookups and
 * single-track lookups. The server and the chart cache are shared objects, so pointing the server
 * at a closed port or forcing the chart changes what every later call in that test sees.
 */
package com.example.data.provider

import com.example.StubServer
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class YouTubeProviderTest {
    private lateinit var base: String
    private val provider = YouTubeProvider()

    @Before
    fun up() {
        // start() runs before every test and returns the base URL the expected stream URLs are
        // built from; a test may have redirected the server to a closed port.
        base = StubServer.start()
    }

    @Test
    fun search_ranksMatchingSongsAndDropsCollections() = runBlocking {
        // The stand-in answers Neon Skyline, its Full Album, Sugar Static, Skyline Dreams.
        val r = provider.searchWithScope("city glow skyline", "YOUTUBE_MUSIC").getOrThrow()
        // Three ids remain from the four answers, in ranked order, and each stream URL is the base
        // URL plus /stream/ and the video id.
        assertEquals(listOf("yt_stPop000001", "yt_stPop000004", "yt_stPop000002"), r.tracks.map { it.id })
        assertEquals("$base/stream/stPop000001", r.tracks[0].streamUrl)
        // Search without a scope also returns the curated artist and album that match the query.
        val curated = provider.search("aurora lanes").getOrThrow()
        assertEquals(listOf("art_aurora_lanes"), curated.artists.map { it.id })
        assertEquals(listOf("alb_aurora_lanes"), curated.albums.map { it.id })
    }

    @Test
    fun standInDown_searchFailsAndFeedKeepsCuratedParts() = runBlocking {
        // From this point on, the provider's requests fail to connect.
        StubServer.pointAtClosedPort()
        assertTrue(provider.searchWithScope("neon", "ALL").isFailure)
        val feed = provider.getDiscoverFeed(false, emptyList()).getOrThrow()
        // With the network down the feed still succeeds: the quick picks are the curated track
        // list, the artist, album and playlist rows come from curated data, and the chart still
        // fills 100 places. Only the sections fed by the network stay empty.
        assertEquals(CuratedFrequencies.allTracks, feed.quickPicks)
        assertEquals(listOf(4, 4, 3), listOf(feed.artists.size, feed.albums.size, feed.playlists.size))
        assertTrue(feed.trending.isEmpty() && feed.hipHop.isEmpty() && feed.pop.isEmpty())
        assertEquals(100, feed.dailyTop100.size)
    }

    @Test
    fun feed_seedsSectionsFromTastesElseDefaults() = runBlocking {
        // The taste list names one artist and one genre. Trending includes that artist and the
        // rock section holds two ids tagged Rock & Metal, while hip-hop, given no taste, falls
        // back to its default artists.
        val feed = provider.getDiscoverFeed(false, listOf("Chrome Voyager", "Nu Metal")).getOrThrow()
        assertTrue(feed.trending.any { it.artist == "Chrome Voyager" })
        assertEquals(listOf("yt_stRck000004", "yt_stRck000002"), feed.rockMetal.map { it.id })
        assertEquals(setOf("Rock & Metal"), feed.rockMetal.map { it.genre }.toSet())
        assertEquals(setOf("MC Verso", "Kayo Lin"), feed.hipHop.map { it.artist }.toSet())
    }

    @Test
    fun dailyChart_tagsSameDayCacheAndRotation() = runBlocking {
        // Clearing the cached date on the companion makes the first call build the chart instead
        // of reusing one left by an earlier test.
        YouTubeProvider.cachedDailyChartDate = null
        val first = provider.fetchDailyTop100Chart(false)
        assertEquals((1..100).toList(), first.map { it.chartPosition })
        assertEquals(listOf("HOT #1 OF THE DAY", "TOP 2 RUNNER", "TOP 10 ANTHEM"), listOf(0, 1, 3).map { first[it].chartCategoryNote })
        // assertSame proves that an unforced call on the same day returns the cached list object
        // itself. After a forced rebuild, the new list is the one cached.
        assertSame(first, provider.fetchDailyTop100Chart(false))
        val forced = provider.fetchDailyTop100Chart(true)
        // The forced rebuild gives places 2, 4 and 5 climber notes, so it differs from the first
        // build.
        assertEquals(listOf("▲ +1 CLIMBER", "▲ +2 TODAY", "TOP 10 ANTHEM"), listOf(1, 3, 4).map { forced[it].chartCategoryNote })
        assertSame(forced, provider.fetchDailyTop100Chart(false))
        // The registry gives the same list for the same argument, and two consecutive arguments
        // share every entry after the first 15.
        val seven = DailyTop100Registry.getDailyTop100(7)
        assertEquals(seven, DailyTop100Registry.getDailyTop100(7))
        assertEquals(seven.drop(15), DailyTop100Registry.getDailyTop100(8).drop(15))
    }

    @Test
    fun tracksForGenre_throughStandIn() = runBlocking {
        val chill = provider.tracksForGenre("Chill")
        assertTrue(chill.isNotEmpty() && chill.all { it.genre == "Chill" })
        // Only tracks of the requested genre come back, the stream stMix000002 is left out, and an
        // unknown genre gives an empty list rather than a failure.
        assertFalse(chill.any { it.youtubeVideoId == "stMix000002" })
        assertTrue(provider.tracksForGenre("Polka").isEmpty())
    }

    @Test
    fun getTrack_ytIdThroughOEmbedElsePlaceholder() {
        // getTrack does not suspend, so it needs no runBlocking. The yt_ prefix is removed to get
        // the video id, and an id the server does not know still yields a track titled Video
        // Stream.
        val t = provider.getTrack("yt_stPop000001").getOrThrow()
        assertEquals(listOf("Neon Skyline", "Lila Marsh", "stPop000001"), listOf(t.title, t.artist, t.youtubeVideoId))
        assertEquals("Video Stream", provider.getTrack("yt_unknownVid1").getOrThrow().title)
    }
}
