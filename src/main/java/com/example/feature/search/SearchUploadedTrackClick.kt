package com.example.feature.search

import androidx.compose.runtime.State
import com.example.domain.model.SearchResults
import com.example.domain.model.Track

/** Submits the current query and forwards the uploaded result list to [onTrackClick]. */
internal class SearchUploadedTrackClick(
    private val viewModel: SearchViewModel,
    private val onTrackClick: (Track, List<Track>) -> Unit,
    private val track: Track,
    private val results: SearchResults,
    private val query: State<String>
) : () -> Unit {
    override fun invoke() {
        // Reads the query at tap time and submits it before the track and the uploaded list are
        // passed on.
        viewModel.submitSearch(query.value)
        onTrackClick(track, results.uploadedTracks)
    }
}
