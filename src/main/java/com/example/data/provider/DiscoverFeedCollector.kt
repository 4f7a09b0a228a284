/*
 * Gathers six track lists for a discovery feed by starting one fetch per section in the caller's
 * scope and writing each result into its own shared holder. Three sections use this package's
 * chart fetch classes with their seeds; the other three call section functions with the provider,
 * the daily one also with the refresh flag.
 */
package com.example.data.provider

import com.example.domain.model.Track
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

class DiscoverFeedCollector(
    private val dailyTop100: kotlin.jvm.internal.Ref.ObjectRef<List<Track>>,
    private val onlineTrending: kotlin.jvm.internal.Ref.ObjectRef<List<Track>>,
    private val hipHopYt: kotlin.jvm.internal.Ref.ObjectRef<List<Track>>,
    private val rockYt: kotlin.jvm.internal.Ref.ObjectRef<List<Track>>,
    private val popYt: kotlin.jvm.internal.Ref.ObjectRef<List<Track>>,
    private val classicsYt: kotlin.jvm.internal.Ref.ObjectRef<List<Track>>,
    private val provider: YouTubeProvider,
    private val forceRefresh: Boolean,
    private val trendingSeed: String,
    private val hipHopSeed: String,
    private val rockSeed: String,
    private val popSeed: String,
    private val classicsSeed: String
) {
    suspend fun collect(scope: CoroutineScope) {
        // All sections are fetched in parallel, then awaited in order
        val t1 = scope.async { dailyChartSection(provider, forceRefresh) }
        val t2 = scope.async { TrendingChartFetch(provider, trendingSeed).load() }
        val t3 = scope.async { hipHopSection(provider, hipHopSeed) }
        val t4 = scope.async { RockChartFetch(provider, rockSeed).load() }
        val t5 = scope.async { PopChartFetch(provider, popSeed).load() }
        val t6 = scope.async { classicsSection(provider, classicsSeed) }
        // Holders are filled in launch order, so a slow early section delays writes for sections
        // already done; if an awaited task throws, await rethrows and later holders keep their old
        // values.
        dailyTop100.element = t1.await()
        onlineTrending.element = t2.await()
        hipHopYt.element = t3.await()
        rockYt.element = t4.await()
        popYt.element = t5.await()
        classicsYt.element = t6.await()
    }
}
