/*
 * Syncs YouTube tastes through the manager, then chooses a toast based on the manager's Google
 * email status, read after the sync.
 */
package com.example.feature.profile

import android.content.Context
import android.widget.Toast
import com.example.core.taste.EmailValidationStatus
import com.example.core.taste.TastePreferenceManager
import com.example.data.provider.YouTubeProvider

internal suspend fun syncYouTubeTastes(
    manager: TastePreferenceManager,
    provider: YouTubeProvider,
    context: Context
) {
    manager.syncYouTubeLiveTastes(provider)
    // Any status other than INVALID counts as success, so only an INVALID status reports the sync
    // as skipped.
    if (manager.googleEmailStatus.value != EmailValidationStatus.INVALID) {
        Toast.makeText(context, "YouTube Music tastes updated & applied to Discover!", Toast.LENGTH_SHORT).show()
    } else {
        Toast.makeText(context, "Sync skipped: email verification failed", Toast.LENGTH_SHORT).show()
    }
}
