/*
 * Checks that TastePreferenceManager validates account emails against StubServer, fills liveTastes
 * from each account, merges them and persists them. Validation status is held in a separate state
 * flow per account. The tastes go through the user preference DAO, so a second manager on the same
 * database reads the merged list back.
 */
package com.example.core.taste

import android.content.Context
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.example.StubServer
import com.example.data.local.GammaDatabase
import com.example.data.provider.YouTubeProvider
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TastePreferenceManagerTest {
    @Test
    fun validEmailSyncsTastesInvalidChangesNothing() = runBlocking {
        StubServer.start()
        val context = ApplicationProvider.getApplicationContext<Context>()
        val db = Room.inMemoryDatabaseBuilder(context, GammaDatabase::class.java).build()
        val provider = YouTubeProvider()
        val manager = TastePreferenceManager(db.userPreferenceDao())
        // The tastes the stub returns for the Google address below, expected in exactly this
        // order.
        val ava = listOf("Cyberpunk & Synthwave", "Chill", "Chrome Voyager", "Mellow Fern")

        // The address is given in mixed case and must still validate.
        manager.setGoogleEmail("Ava.Listener@example.com")
        manager.syncYouTubeLiveTastes(provider)
        assertEquals(EmailValidationStatus.VALID, manager.googleEmailStatus.value)
        assertEquals(ava, manager.liveTastes.value)

        // Malformed, and well formed but unknown to the account host: both INVALID, tastes kept.
        manager.setSpotifyEmail("not-an-email")
        // A bad address must set INVALID and leave liveTastes untouched.
        manager.syncSpotifyLiveTastes(provider)
        assertEquals(EmailValidationStatus.INVALID, manager.spotifyEmailStatus.value)
        manager.setSpotifyEmail("nobody@example.com")
        manager.syncSpotifyLiveTastes(provider)
        assertEquals(EmailValidationStatus.INVALID, manager.spotifyEmailStatus.value)
        assertEquals(ava, manager.liveTastes.value)

        // Both accounts merge without repeats, and the next session starts with them.
        manager.setSpotifyEmail("sam.rivers@example.com")
        manager.syncLiveTastes(provider)
        // Merging appends the second account's tastes after the first's and drops repeats.
        val merged = ava + listOf("Hip-Hop", "Rock & Metal", "MC Verso", "Iron Atlas")
        assertEquals(merged, manager.liveTastes.value)
        val next = TastePreferenceManager(db.userPreferenceDao())
        // The new manager fills liveTastes asynchronously, so the test waits up to 5 s for a
        // non-empty list.
        assertEquals(merged, withTimeout(5_000) { next.liveTastes.first { it.isNotEmpty() } })
        db.close()
    }
}
