package com.example.core.taste

import android.util.Patterns
import com.example.data.local.UserPreferenceDao
import com.example.data.local.UserPreferenceEntity
import com.example.data.provider.HttpStatusException
import com.example.data.provider.ServiceHosts
import com.example.data.provider.YouTubeProvider
import com.example.data.provider.httpText
import com.example.data.provider.urlEncode
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * The user's Google (YouTube Music) and Spotify account emails, and the tastes (genres and artists)
 * synced from those accounts. The synced tastes are kept in the preferences table and steer the
 * next Discover load through [liveTastes].
 */
class TastePreferenceManager(private val userPreferenceDao: UserPreferenceDao) {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val mutex = Mutex()

    private val _googleEmailStatus = MutableStateFlow(EmailValidationStatus.UNKNOWN)
    val googleEmailStatus: StateFlow<EmailValidationStatus> = _googleEmailStatus.asStateFlow()

    private val _spotifyEmailStatus = MutableStateFlow(EmailValidationStatus.UNKNOWN)
    val spotifyEmailStatus: StateFlow<EmailValidationStatus> = _spotifyEmailStatus.asStateFlow()

    private val _liveTastes = MutableStateFlow<List<String>>(emptyList())
    val liveTastes: StateFlow<List<String>> = _liveTastes.asStateFlow()

    init {
        // Tastes synced in an earlier session are in effect until the next sync.
        scope.launch { mutex.withLock { publishTastes() } }
    }

    /** Stores the account email; the status tells whether it is well formed. */
    suspend fun setGoogleEmail(email: String) = setEmail(email, KEY_GOOGLE_EMAIL, _googleEmailStatus)

    suspend fun setSpotifyEmail(email: String) = setEmail(email, KEY_SPOTIFY_EMAIL, _spotifyEmailStatus)

    /** Syncs both accounts; an account without a valid email is skipped. */
    suspend fun syncLiveTastes(provider: YouTubeProvider) {
        syncYouTubeLiveTastes(provider)
        syncSpotifyLiveTastes(provider)
    }

    suspend fun syncYouTubeLiveTastes(provider: YouTubeProvider) =
        syncAccount(KEY_GOOGLE_EMAIL, KEY_GOOGLE_TASTES, _googleEmailStatus)

    suspend fun syncSpotifyLiveTastes(provider: YouTubeProvider) =
        syncAccount(KEY_SPOTIFY_EMAIL, KEY_SPOTIFY_TASTES, _spotifyEmailStatus)

    private suspend fun setEmail(email: String, key: String, status: MutableStateFlow<EmailValidationStatus>) {
        userPreferenceDao.setPreference(UserPreferenceEntity(key, email.trim()))
        status.value = if (isValidEmail(email.trim())) EmailValidationStatus.VALID else EmailValidationStatus.INVALID
    }

    private fun isValidEmail(email: String) = Patterns.EMAIL_ADDRESS.matcher(email).matches()

    /**
     * Asks the account-taste host for the tastes of the account behind the stored email. Without a
     * valid email, or for an email the host does not know, the status becomes INVALID and nothing
     * changes. Network errors reach the caller.
     */
    private suspend fun syncAccount(
        emailKey: String,
        tastesKey: String,
        status: MutableStateFlow<EmailValidationStatus>
    ) = mutex.withLock {
        val email = userPreferenceDao.getPreference(emailKey).first()
        if (email == null || !isValidEmail(email)) {
            status.value = EmailValidationStatus.INVALID
            return@withLock
        }
        // The host knows no account with this email: verification failed.
        val tastes = fetchAccountTastes(email) ?: run {
            status.value = EmailValidationStatus.INVALID
            return@withLock
        }
        status.value = EmailValidationStatus.VALID
        userPreferenceDao.setPreference(UserPreferenceEntity(tastesKey, tastes.joinToString("\n")))
        publishTastes()
    }

    /** The account's genres, then its artists; null when the host knows no such account. */
    private suspend fun fetchAccountTastes(email: String): List<String>? = withContext(Dispatchers.IO) {
        val body = try {
            JSONObject(httpText("${ServiceHosts.accountBase}/account/tastes?email=${urlEncode(email)}"))
        } catch (e: HttpStatusException) {
            if (e.code == 404) return@withContext null
            throw e
        }
        listOf("genres", "artists").flatMap { field ->
            val values = body.optJSONArray(field)
            List(values?.length() ?: 0) { values!!.getString(it) }
        }
    }

    /** Both accounts' stored tastes, without repeats. */
    private suspend fun publishTastes() {
        val stored = listOf(KEY_GOOGLE_TASTES, KEY_SPOTIFY_TASTES).flatMap { key ->
            userPreferenceDao.getPreference(key).first().orEmpty().split("\n").filter { it.isNotBlank() }
        }
        _liveTastes.value = stored.distinct()
    }

    private companion object {
        const val KEY_GOOGLE_EMAIL = "taste_google_email"
        const val KEY_SPOTIFY_EMAIL = "taste_spotify_email"
        const val KEY_GOOGLE_TASTES = "taste_google_live"
        const val KEY_SPOTIFY_TASTES = "taste_spotify_live"
    }
}
