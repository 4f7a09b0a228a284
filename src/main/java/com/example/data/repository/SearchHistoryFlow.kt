/*
 * Exposes search history as a flow of query strings, and each collection subscribes to upstream
 * anew through a fresh SearchHistoryCollector.
 */
package com.example.data.repository

import com.example.data.local.SearchHistoryEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SearchHistoryFlow(
    private val upstream: Flow<List<SearchHistoryEntity>>
) : Flow<List<String>> {
    override suspend fun collect(collector: FlowCollector<List<String>>) {
        upstream.collect(SearchHistoryCollector(collector))
    }
}
