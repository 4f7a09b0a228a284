package com.example.data.local

/** A row of `search_history`; id 0 lets the database pick the next id. */
data class SearchHistoryEntity(
    val id: Long = 0,
    val query: String,
    val searchedAt: Long
)
