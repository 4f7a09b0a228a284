/*
 * Builds the daily top-100 chart from DailyTop100Registry, ranking and labelling each track, and
 * keeps the result with its date in shared fields on YouTubeProvider so that later calls on the
 * same day reuse it.
 */
package com.example.data.provider

import com.example.domain.model.Track
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

internal suspend fun dailyTop100ChartBody(forceRefresh: Boolean): List<Track> {
    // The key follows the default time zone, so the cache turns over at local midnight.
    val todayKey = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        .format(Date())
    // A forced refresh or an empty cache skips reuse.
    if (!forceRefresh &&
        YouTubeProvider.cachedDailyChartDate == todayKey &&
        YouTubeProvider.cachedDailyTop100.isNotEmpty()
    ) {
        return YouTubeProvider.cachedDailyTop100
    }
    // A forced refresh seeds from the clock; otherwise the order stays stable for the day.
    val seed = if (forceRefresh) System.currentTimeMillis() else todayKey.hashCode().toLong()
    val curated = DailyTop100Registry.getDailyTop100(seed)
    val now = curated.mapIndexed { i, track ->
        val rank = i + 1
        track.copy(
            chartCategoryNote = when {
                rank == 1 -> "HOT #1 OF THE DAY"
                rank == 2 -> if (forceRefresh) "▲ +1 CLIMBER" else "TOP 2 RUNNER"
                rank == 3 -> if (forceRefresh) "★ NEW PEAK" else "TOP 3 PEAK"
                // Example: on a forced refresh, rank 6 gets +2 TODAY and rank 7 gets TOP 10
                // ANTHEM.
                rank in 4..10 -> if (forceRefresh && rank % 2 == 0) "▲ +2 TODAY" else "TOP 10 ANTHEM"
                rank in 11..25 -> if (forceRefresh && rank % 3 == 0) "🔥 SURGING" else "TOP 25 CHART"
                rank in 26..50 -> "TOP 50 HIT"
                else -> "DAILY 100"
            },
            chartPosition = rank
        )
    }
    YouTubeProvider.cachedDailyChartDate = todayKey
    YouTubeProvider.cachedDailyTop100 = now
    return now
}
