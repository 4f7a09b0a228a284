/*
 * Builds the Profile settings list: theme and accent chips, tuning preset chips and the taste-sync
 * account forms. Its state comes from four flows collected at the top (playback, live tastes and
 * both email statuses), plus saved email drafts and a syncing flag. Every sync control routes
 * through one local sync helper that flips the shared syncing flag, so all of them stay disabled
 * while any sync runs. The chip rows hand their rendering to item objects built from the swatch
 * and preset lists.
 */
package com.example.feature.profile

import android.widget.Toast
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.example.core.media.PlaybackManager
import com.example.core.taste.EmailValidationStatus
import com.example.core.taste.TastePreferenceManager
import com.example.core.ui.GammaFilterChip
import com.example.data.provider.YouTubeProvider
import com.example.domain.model.TuningPreset
import com.example.ui.theme.GammaThemeManager
import com.example.ui.theme.GammaThemePreset
import com.example.ui.theme.gammaError
import com.example.ui.theme.gammaSuccess
import com.example.ui.theme.gammaTextPrimary
import com.example.ui.theme.gammaTextSecondary
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.IOException

/** The accent swatches: a custom accent overrides the preset's primary and accent colours. */
private val accentSwatches = listOf(
    "Cyan" to Color(0xFF00E5FF),
    "Violet" to Color(0xFFB388FF),
    "Rose" to Color(0xFFFF5C8A),
    "Ember" to Color(0xFFFF8A3D),
    "Lime" to Color(0xFFC6F36B),
    "Gold" to Color(0xFFFFD166)
)

/**
 * Pairs each preset's display name with the preset; the name doubles as the lazy-row key, so
 * display names must differ from each other.
 */
private val tuningPresets = TuningPreset.entries.map { it.displayName to it }

/** "NEBULA_VIOLET" -> "Nebula Violet". */
private val GammaThemePreset.label get() = name.split('_').joinToString(" ") { it.lowercase().replaceFirstChar(Char::uppercase) }

/**
 * The Profile tab: theme presets and accent colour (kept across restarts by [GammaThemeManager]),
 * the tuning preset of the playback (the Player shows the same one), and the Google and Spotify
 * account emails whose synced tastes steer Discover's next load.
 */
@Composable
fun ProfileScreen(
    playbackManager: PlaybackManager,
    tastes: TastePreferenceManager,
    provider: YouTubeProvider,
    modifier: Modifier = Modifier
) {
    val context = LocalContext.current
    // Collected so the preset chips get the current equalizer settings on every recomposition.
    val playback by playbackManager.playbackState.collectAsState()
    val liveTastes by tastes.liveTastes.collectAsState()
    val googleStatus by tastes.googleEmailStatus.collectAsState()
    val spotifyStatus by tastes.spotifyEmailStatus.collectAsState()
    // The drafts survive rotation through rememberSaveable but always start blank; they reach
    // TastePreferenceManager only when a sync control is pressed.
    var googleEmail by rememberSaveable { mutableStateOf("") }
    var spotifyEmail by rememberSaveable { mutableStateOf("") }
    // Plain remember, so it resets when the screen leaves composition; the coroutine scope below
    // is cancelled at that point too.
    var syncing by remember { mutableStateOf(false) }
    val scope = rememberCoroutineScope()
    // Keyed on context, so the swatch item is rebuilt only when the context changes; the preset
    // item is not remembered and takes the current equalizer settings, so it is rebuilt on each
    // recomposition.
    val swatch = remember(context) { ColorSwatchItem(accentSwatches, context) }
    val presetChip = PresetChipItem(tuningPresets, playback.equalizerSettings, playbackManager, context)

    // Runs one sync at a time, on the main thread (the syncs end in toasts); a network failure is
    // a toast, not a crash.
    val sync: (suspend () -> Unit) -> Unit = { action ->
        scope.launch(Dispatchers.Main) {
            // Set before the action runs, so the three buttons and the refresh icon disable
            // together.
            syncing = true
            try {
                action()
            } catch (e: IOException) {
                Toast.makeText(context, "Sync failed: ${e.message}", Toast.LENGTH_SHORT).show()
            } finally {
                // In finally, so the controls re-enable after success, an IOException, any other
                // exception or cancellation.
                syncing = false
            }
        }
    }

    // Each section is one keyed item; the keys only need to be unique within this column.
    LazyColumn(
        modifier.fillMaxSize().testTag("profile_list"),
        contentPadding = PaddingValues(16.dp),
        verticalArrangement = Arrangement.spacedBy(20.dp)
    ) {
        item(key = "header") {
            Text("Profile", style = MaterialTheme.typography.headlineMedium, fontWeight = FontWeight.Bold, color = gammaTextPrimary)
        }
        item(key = "theme") {
            ProfileSection("Theme") {
                LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    // Indexed without keys; a chip shows as selected when the manager's current
                    // preset equals its own.
                    items(GammaThemePreset.entries.size) { i ->
                        val preset = GammaThemePreset.entries[i]
                        GammaFilterChip(
                            label = preset.label,
                            isSelected = GammaThemeManager.selectedThemePreset == preset,
                            onClick = { GammaThemeManager.selectTheme(preset, context) }
                        )
                    }
                }
            }
        }
        item(key = "accent") {
            ProfileSection("Accent colour") {
                LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    // Keys come from the swatch name (the pair's first value), and every item
                    // shares the null content type.
                    items(
                        accentSwatches.size,
                        ItemKeyAt({ (it as Pair<*, *>).first!! }, accentSwatches),
                        ItemContentTypeAt(NullItemContentType, accentSwatches)
                    ) { swatch(this, it) }
                }
            }
        }
        item(key = "tuning") {
            ProfileSection("Tuning preset") {
                LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    // Same pattern as the accent row, keyed by the preset's display name.
                    items(
                        tuningPresets.size,
                        ItemKeyAt({ (it as Pair<*, *>).first!! }, tuningPresets),
                        ItemContentTypeAt(NullItemContentType, tuningPresets)
                    ) { presetChip(this, it) }
                }
            }
        }
        item(key = "tastes") {
            ProfileSection("Music taste sync") {
                // Typing only updates the draft; the status line below comes from the manager's
                // flow, not from the draft.
                EmailField("Google (YouTube Music) email", googleEmail, googleStatus, "google_email_field") { googleEmail = it }
                // The draft is stored on the manager first, then the YouTube sync runs in the same
                // coroutine, so both happen under one syncing flag.
                Button(
                    onClick = { sync { tastes.setGoogleEmail(googleEmail); syncYouTubeTastes(tastes, provider, context) } },
                    enabled = !syncing,
                    modifier = Modifier.fillMaxWidth()
                ) { Text("Sync YouTube Music") }
                EmailField("Spotify email", spotifyEmail, spotifyStatus, "spotify_email_field") { spotifyEmail = it }
                Button(
                    onClick = { sync { tastes.setSpotifyEmail(spotifyEmail); syncSpotifyTastes(tastes, provider, context) } },
                    enabled = !syncing,
                    modifier = Modifier.fillMaxWidth()
                ) { Text("Sync Spotify") }
                // Stores both drafts, then runs the combined sync; an IOException from any step
                // ends the whole run with a single toast.
                OutlinedButton(
                    onClick = { sync {
                        tastes.setGoogleEmail(googleEmail)
                        tastes.setSpotifyEmail(spotifyEmail)
                        syncMusicTastes(tastes, provider, context)
                    } },
                    enabled = !syncing,
                    modifier = Modifier.fillMaxWidth()
                ) { Text("Sync All Accounts") }
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // Example: tastes [rock, jazz] read "Live tastes: rock, jazz"; an empty list
                    // shows the placeholder text instead.
                    Text(
                        if (liveTastes.isEmpty()) "No live tastes yet" else "Live tastes: ${liveTastes.joinToString(", ")}",
                        color = gammaTextSecondary,
                        style = MaterialTheme.typography.bodySmall,
                        modifier = Modifier.weight(1f).testTag("live_tastes")
                    )
                    // Refresh also goes through sync, so it shares the flag and is disabled during
                    // any account sync.
                    IconButton(onClick = { sync { refreshLiveTastes(tastes, provider) } }, enabled = !syncing) {
                        Icon(Icons.Default.Refresh, contentDescription = "Refresh live tastes")
                    }
                }
            }
        }
    }
}

/**
 * Titles a settings block and stacks its content below the title with 8 dp spacing.
 */
@Composable
private fun ProfileSection(title: String, content: @Composable () -> Unit) {
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Text(title, style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold, color = gammaTextPrimary)
        content()
    }
}

/** An account email with its validation status below it. */
@Composable
private fun EmailField(
    label: String,
    value: String,
    status: EmailValidationStatus,
    tag: String,
    onValueChange: (String) -> Unit
) {
    // Only INVALID marks the field as an error; the typed text itself is never checked here.
    OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        label = { Text(label) },
        singleLine = true,
        isError = status == EmailValidationStatus.INVALID,
        supportingText = when (status) {
            // The parentheses make each branch a composable lambda value rather than a block.
            EmailValidationStatus.VALID -> ({ Text("Verified", color = gammaSuccess) })
            EmailValidationStatus.INVALID -> ({ Text("Email verification failed", color = gammaError) })
            // Null here means no supporting line is drawn below the field.
            EmailValidationStatus.UNKNOWN -> null
        },
        modifier = Modifier.fillMaxWidth().testTag(tag)
    )
}
