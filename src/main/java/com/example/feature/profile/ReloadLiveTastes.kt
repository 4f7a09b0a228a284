/*
 * Suspends while the taste preference manager syncs live tastes from the provider, and shows no
 * user feedback.
 */
package com.example.feature.profile

import com.example.core.taste.TastePreferenceManager
import com.example.data.provider.YouTubeProvider

internal suspend fun reloadLiveTastes(manager: TastePreferenceManager, provider: YouTubeProvider) {
    manager.syncLiveTastes(provider)
}
