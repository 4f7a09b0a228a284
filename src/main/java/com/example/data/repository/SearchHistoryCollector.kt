package com.example.data.repository

import com.example.data.local.SearchHistoryEntity

class SearchHistoryCollector(
    private val downstream: kotlinx.coroutines.flow.FlowCollector<List<String>>
) : kotlinx.coroutines.flow.FlowCollector<List<SearchHistoryEntity>> {
    override suspend fun emit(value: List<SearchHistoryEntity>) {
        // Only the query text is kept; order and duplicate entries pass through unchanged.
        downstream.emit(value.map { it.query })
    }
}
