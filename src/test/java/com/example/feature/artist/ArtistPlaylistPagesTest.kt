/*
 * Drives the Artist and Playlist pages through Compose UI tests. The first class launches
 * MainActivity with its real container. It opens pages from Discover cards and Library rows, taps
 * track rows, and reads the playback manager's queue to see which list each tap plays. The second
 * class builds the view models on an in-memory database with ids that match nothing, and checks
 * that both pages end in their not-found text. The file-level matchers find cards and rows by
 * semantics, scoped to a page by its test tag, because the same titles can appear on the page
 * underneath.
 */
package com.example.feature.artist

import android.content.Context
import androidx.compose.foundation.layout.Column
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToKey
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.example.GammaApp
import com.example.MainActivity
import com.example.StubServer
import com.example.core.media.PlaybackManager
import com.example.data.local.GammaDatabase
import com.example.data.provider.CuratedFrequencies
import com.example.data.provider.YouTubeProvider
import com.example.data.repository.MusicRepository
import com.example.feature.playlist.PlaylistScreen
import com.example.feature.playlist.PlaylistViewModel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A clickable card (not a track row) whose texts are exactly [lines], on the page tagged [page] if given. */
private fun card(vararg lines: String, page: String? = null): SemanticsMatcher {
    // The texts must equal lines exactly and in order. A card with extra lines, or a row showing
    // the same title, then fails to match, and onNode finds a single node.
    val texts = SemanticsMatcher("texts ${lines.toList()}") {
        it.config.getOrNull(SemanticsProperties.Text)?.map { t -> t.text } == lines.toList()
    }
    // Track rows carry a track_row_ tag, so requiring no test tag at all leaves only untagged
    // clickable cards. The page ancestor stops a card on a page behind the open one from matching
    // as well.
    return (texts and hasClickAction() and SemanticsMatcher.keyNotDefined(SemanticsProperties.TestTag)).let { if (page != null) it and hasAnyAncestor(hasTestTag(page)) else it }
}

private fun ComposeTestRule.row(page: String, id: String) =
    onNode(hasTestTag("track_row_$id") and hasAnyAncestor(hasTestTag(page)))

/**
 * Polls for up to 10 seconds until the row exists; while the page loads, fetchSemanticsNodes
 * returns an empty list instead of failing.
 */
private fun ComposeTestRule.waitForRow(page: String, id: String) = waitUntil(10_000) {
    onAllNodes(hasTestTag("track_row_$id") and hasAnyAncestor(hasTestTag(page))).fetchSemanticsNodes().isNotEmpty()
}

private fun PlaybackManager.queueIds() = playbackState.value.queue.map { it.id }

/** The Artist and Playlist pages opened from Discover and Library, over the app's own parts. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1000dp-h2000dp")
class ArtistPlaylistFromAppTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    private fun openFromDiscover(key: String, card: SemanticsMatcher) {
        // Waits for the Discover list, then scrolls it to the item with the given key so that the
        // lazy section holding the card is composed before the click.
        rule.waitUntil(10_000) { rule.onAllNodes(hasTestTag("discover_list")).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithTag("discover_list").performScrollToKey(key)
        rule.onNode(card).performClick()
    }

    @Test
    fun artistTopTracksAndAlbum_curatedAndUserPlaylists_tapsPlayTheirLists() {
        StubServer.start()
        // This is the container the activity uses, so playbackManager reflects the taps made on
        // screen.
        val container = (rule.activity.application as GammaApp).container
        val m = container.playbackManager
        val aurora = listOf("cur_aurora_01", "cur_aurora_02", "cur_aurora_03")

        openFromDiscover("artists", card("Aurora Lanes"))
        rule.waitForRow("artist_page", "cur_aurora_01")
        rule.onNode(hasText("Top Tracks") and hasAnyAncestor(hasTestTag("artist_page"))).assertExists()
        aurora.forEach { rule.row("artist_page", it).assertExists() }
        rule.row("artist_page", "cur_aurora_02").performClick()
        // Tapping the second top track plays it with all three top tracks queued in their order.
        assertEquals("cur_aurora_02", m.playbackState.value.currentTrack?.id)
        assertEquals(aurora, m.queueIds())

        // The album card on the artist page opens the playlist page, and tapping its third track
        // keeps the same three-track queue.
        rule.onNode(card("Glass Harbour", "Aurora Lanes", page = "artist_page")).performClick()
        rule.waitForRow("playlist_page", "cur_aurora_03")
        rule.row("playlist_page", "cur_aurora_03").performClick()
        assertEquals("cur_aurora_03", m.playbackState.value.currentTrack?.id)
        assertEquals(aurora, m.queueIds())

        rule.onNodeWithContentDescription("Back").performClick()
        rule.onNodeWithTag("playlist_page").assertDoesNotExist()
        // After Back closes the playlist page, a curated playlist from Discover plays its own
        // list, which mixes tracks of two artists in the stored order.
        openFromDiscover("playlists", card("Morning Folk", "Acoustic songs to start the day"))
        rule.waitForRow("playlist_page", "cur_north_02")
        rule.row("playlist_page", "cur_north_02").performClick()
        assertEquals(listOf("cur_aurora_01", "cur_north_01", "cur_north_02", "cur_aurora_02"), m.queueIds())

        // A user playlist holding one track twice: the track shows once, a tap plays the stored list.
        val byId = CuratedFrequencies.allTracks.associateBy { it.id }
        val ids = listOf("cur_okafor_01", "cur_static_01", "cur_okafor_01")
        // createPlaylist returns the new id, and the Library row's tag is built from it; the
        // tracks are added in list order.
        val userId = runBlocking {
            container.repository.createPlaylist("Road Trip")
                .also { p -> ids.forEach { container.repository.addTrackToPlaylist(p, byId.getValue(it)) } }
        }
        rule.onNodeWithText("Library").performClick()
        // The Playlists tab label includes a count, so the test finds and waits for it by the
        // substring Playlists (.
        rule.waitUntil(10_000) { rule.onAllNodes(hasText("Playlists (", substring = true)).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("Playlists (", substring = true).performClick()
        rule.waitUntil(10_000) { rule.onAllNodes(hasTestTag("playlist_row_$userId")).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithTag("playlist_row_$userId").performClick()
        rule.waitForRow("playlist_page", "cur_static_01")
        rule.row("playlist_page", "cur_okafor_01").assertExists()
        // The header counts 3 tracks, so the duplicate is included.
        rule.onNode(hasText("3 tracks") and hasAnyAncestor(hasTestTag("playlist_page"))).assertExists()
        rule.row("playlist_page", "cur_static_01").performClick()
        assertEquals(ids, m.queueIds())
    }
}

/** Ids that no catalog holds, over real view models on an in-memory database. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2000dp")
class ArtistPlaylistPagesTest {
    /**
     * createComposeRule hosts the screens without MainActivity, so only the view models and
     * repository built below take part.
     */
    @get:Rule
    val rule = createComposeRule()

    @Test
    fun unknownIds_showErrorStates() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // allowMainThreadQueries stops Room from rejecting queries issued on the main thread.
        val db = Room.inMemoryDatabaseBuilder(context, GammaDatabase::class.java).allowMainThreadQueries().build()
        val repository = MusicRepository(db, YouTubeProvider())
        lateinit var artist: ArtistViewModel
        lateinit var playlist: PlaylistViewModel
        // The playback manager and both view models are built on the UI thread, before setContent.
        rule.runOnUiThread {
            val m = PlaybackManager(context, repository)
            artist = ArtistViewModel("art_nobody", repository, m)
            playlist = PlaylistViewModel("pl_nowhere", repository, m)
        }
        rule.setContent {
            // weight(1f) splits the window between the two screens, so both are composed and can
            // show their errors at the same time.
            Column {
                ArtistScreen(artist, onAlbumClick = {}, onBack = {}, modifier = Modifier.weight(1f))
                PlaylistScreen(playlist, onBack = {}, modifier = Modifier.weight(1f))
            }
        }
        // Each page must show its not-found text naming the unknown id; substring matching allows
        // other text around it.
        for (name in listOf("Artist art_nobody", "Playlist pl_nowhere")) {
            rule.waitUntil(10_000) { rule.onAllNodes(hasText("$name not found", substring = true)).fetchSemanticsNodes().isNotEmpty() }
        }
        db.close()
    }
}
