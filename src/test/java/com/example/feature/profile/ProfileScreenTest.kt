/*
 * Launches the whole app with ActivityScenario and exercises the Profile tab. Theme and accent
 * choices are checked through the colours that text is actually laid out with, and their
 * persistence through GammaThemeManager.init. The tuning preset is shared with the Player through
 * the container's playback manager, and taste sync changes what Discover loads. The compose rule
 * starts empty because launch() must configure StubServer before the activity starts, and
 * GammaThemeManager is process-wide, so tearDown resets it.
 */
package com.example.feature.profile

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertIsNotSelected
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.text.TextLayoutResult
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.example.GammaApp
import com.example.MainActivity
import com.example.StubServer
import com.example.domain.model.Track
import com.example.domain.model.TuningPreset
import com.example.dropGammaDatabase
import com.example.ui.theme.GammaThemeManager
import com.example.ui.theme.GammaThemePreset
import com.example.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** The Profile tab of the running app: theme, accent, tuning and taste sync. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2000dp")
class ProfileScreenTest {
    /**
     * An empty rule that attaches to whatever activity ActivityScenario launches.
     */
    @get:Rule
    val rule = createEmptyComposeRule()

    private val app = ApplicationProvider.getApplicationContext<GammaApp>()
    /**
     * Stays null until launch(), so tearDown closes a scenario only if one was started.
     */
    private var scenario: ActivityScenario<MainActivity>? = null
    /**
     * Limits matches to the profile list, since labels such as "Profile" also appear as the tab
     * that opens this screen.
     */
    private val inProfile = hasAnyAncestor(hasTestTag("profile_list"))

    /**
     * dropGammaDatabase runs before each test and again in tearDown.
     */
    @Before
    fun setUp() = dropGammaDatabase()

    @After
    fun tearDown() {
        // The theme object outlives the test; it is reset while the app still observes it.
        GammaThemeManager.selectTheme(GammaThemePreset.COSMIC_CYAN)
        scenario?.close()
        // The database is dropped only after the activity has closed.
        dropGammaDatabase()
    }

    /**
     * Configures StubServer before the launch and returns once "Daily Top 100" shows on the start
     * screen.
     */
    private fun launch(standInUp: Boolean) {
        if (standInUp) StubServer.start() else StubServer.pointAtClosedPort()
        scenario = ActivityScenario.launch(MainActivity::class.java)
        rule.waitFor(hasText("Daily Top 100"))
    }

    /**
     * performScrollToNode throws when no item matches, and runCatching turns that into false. This
     * lets the helper be polled in waitUntil or used to assert that an item is absent.
     */
    private fun scrollDiscoverTo(text: String) =
        runCatching { rule.onNodeWithTag("discover_list").performScrollToNode(hasText(text)) }.isSuccess

    /**
     * GetTextLayoutResult fills the list with the node's text layout, and single() fails unless
     * exactly one layout comes back. The colour is read from the style the text was laid out with,
     * not from a theme value.
     */
    private fun textColor(matcher: SemanticsMatcher): Color {
        val layouts = mutableListOf<TextLayoutResult>()
        rule.onNode(matcher).performSemanticsAction(SemanticsActions.GetTextLayoutResult) { it(layouts) }
        return layouts.single().layoutInput.style.color
    }

    /**
     * Polls the latest toast for up to 10 s, idling the UI between checks so the code posting it
     * can run.
     */
    private fun awaitToast(text: String) =
        rule.waitUntil(10_000) { rule.waitForIdle(); ShadowToast.getTextOfLatestToast() == text }

    @Test
    fun themeAndAccent_recolourAndSurviveRestart_tuningSharedWithPlayer() {
        launch(standInUp = false)
        rule.onNodeWithText("Profile").performClick()
        // Matches the screen header, not the tab label of the same text.
        val header = hasText("Profile") and inProfile
        rule.onNodeWithText("Nebula Violet").performClick()
        // The header takes the new preset's primary text colour.
        assertEquals(GammaThemePreset.NEBULA_VIOLET.textPrimaryColor, textColor(header))
        rule.onNodeWithTag("color_swatch_rose").performClick()
        // The Rose label is drawn in the colour the rose swatch applies as the accent.
        assertEquals(Color(0xFFFF5C8A), textColor(hasText("Rose") and inProfile))
        awaitToast("Rose accent applied")

        // A restart: the in-memory theme is gone, the start reads it back.
        GammaThemeManager.selectTheme(GammaThemePreset.COSMIC_CYAN)
        // After the in-memory theme is forced to cyan, init reads back Nebula Violet and the rose
        // accent.
        GammaThemeManager.init(app)
        assertEquals(GammaThemePreset.NEBULA_VIOLET, GammaThemeManager.selectedThemePreset)
        assertEquals(Color(0xFFFF5C8A), GammaThemeManager.customAccentColor)

        // A preset chosen here shows in the Player, and one chosen there shows here.
        val playback = app.container.playbackManager
        rule.onNodeWithText("Deep Bass").performClick()
        rule.onNodeWithText("Deep Bass").assertIsSelected()
        // A chip chosen in Profile reaches the shared playback manager.
        assertEquals(TuningPreset.DEEP_BASS, playback.playbackState.value.equalizerSettings.currentPreset)
        val song = Track("yt_t1", "Tune 1", "Test Band", durationSeconds = 200, youtubeVideoId = "t1")
        rule.runOnUiThread { playback.playTrack(song, listOf(song)) }
        // Tapping the playing title opens the Player over the Profile tab.
        rule.onNodeWithText("Tune 1").performClick()
        // Warm Analog also appears in the Profile list, so the match is limited to player_list.
        rule.onNode(hasText("Warm Analog") and hasAnyAncestor(hasTestTag("player_list"))).performClick()
        rule.onNodeWithContentDescription("Collapse player").performClick()
        // After the collapse, Profile reflects the Player's choice: the new preset is selected and
        // the old one is not.
        rule.onNodeWithText("Warm Analog").assertIsSelected()
        rule.onNodeWithText("Deep Bass").assertIsNotSelected()
    }

    @Test
    fun tasteSync_invalidEmailSkips_validEmailSteersDiscover() {
        launch(standInUp = true)
        // Discover's first load shows its trending section within 15 s without Night Drive 1986.
        // Its later appearance can therefore only come from the sync.
        rule.waitUntil(15_000) { scrollDiscoverTo("Trending") }
        assertFalse(scrollDiscoverTo("Night Drive 1986"))
        rule.onNodeWithText("Profile").performClick()
        rule.onNodeWithTag("spotify_email_field").performTextInput("not-an-email")
        rule.onNodeWithText("Sync Spotify").performClick()
        awaitToast("Sync skipped: email verification failed")
        // A failed check also leaves a status text on screen, not only the toast.
        rule.onNodeWithText("Email verification failed").assertExists()

        rule.onNodeWithTag("google_email_field").performTextInput("ava.listener@example.com")
        rule.onNodeWithText("Sync YouTube Music").performClick()
        awaitToast("YouTube Music tastes updated & applied to Discover!")
        rule.onNodeWithText("Verified").assertExists()
        // Waits until the tastes summary derived from the sync is shown.
        rule.waitFor(hasText("Live tastes: Cyberpunk & Synthwave, Chill, Chrome Voyager, Mellow Fern"))

        // Discover loads again with the tastes: its trending section is seeded by them.
        rule.onNodeWithText("Discover").performClick()
        // Back on Discover, the tastes-seeded item appears within 15 s.
        rule.waitUntil(15_000) { scrollDiscoverTo("Night Drive 1986") }
    }
}
