/*
 * Syncs live tastes from the provider through the manager, then confirms the sync with a short
 * toast.
 */
package com.example.feature.profile

import android.content.Context
import android.widget.Toast
import com.example.core.taste.TastePreferenceManager
import com.example.data.provider.YouTubeProvider

internal suspend fun syncMusicTastes(
    manager: TastePreferenceManager,
    provider: YouTubeProvider,
    context: Context
) {
    manager.syncLiveTastes(provider)
    // The toast comes only after the suspending sync returns, so if the sync throws, no toast
    // appears.
    Toast.makeText(context, "Music tastes synchronized with Discover feed!", Toast.LENGTH_SHORT).show()
}
