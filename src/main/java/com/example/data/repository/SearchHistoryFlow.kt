package com.example.data.repository

import com.example.data.local.SearchHistoryEntity

class SearchHistoryFlow(
    private val upstream: kotlinx.coroutines.flow.Flow<List<SearchHistoryEntity>>
) : kotlinx.coroutines.flow.Flow<List<String>> {
    /**
     * Cold wrapper: each collector runs its own upstream collection.
     */
    override suspend fun collect(collector: kotlinx.coroutines.flow.FlowCollector<List<String>>) {
        upstream.collect(SearchHistoryCollector(collector))
    }
}
