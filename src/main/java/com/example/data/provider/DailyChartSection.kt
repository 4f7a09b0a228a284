/*
 * Passes the refresh flag straight to the provider's daily top-100 chart fetch.
 */
package com.example.data.provider

import com.example.domain.model.Track

internal suspend fun dailyChartSection(
    provider: YouTubeProvider,
    forceRefresh: Boolean
): List<Track> = provider.fetchDailyTop100Chart(forceRefresh)
