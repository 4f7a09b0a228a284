/*
 * Reduces each emitted list of search-history entities to their query strings, keeping order and
 * duplicates, and forwards it downstream.
 */
package com.example.data.repository

import com.example.data.local.SearchHistoryEntity
import kotlinx.coroutines.flow.FlowCollector

class SearchHistoryCollector(
    private val downstream: FlowCollector<List<String>>
) : FlowCollector<List<SearchHistoryEntity>> {
    override suspend fun emit(value: List<SearchHistoryEntity>) {
        downstream.emit(value.map { it.query })
    }
}
