package com.example.feature.search

import androidx.compose.runtime.State
import com.example.domain.model.Track

/** Submits the current query and forwards the non-uploaded result list to [onTrackClick]. */
internal class SearchNonUploadedTrackClick(
    private val viewModel: SearchViewModel,
    private val onTrackClick: (Track, List<Track>) -> Unit,
    private val track: Track,
    private val nonUploadedTracks: List<Track>,
    private val query: State<String>
) : () -> Unit {
    override fun invoke() {
        // Reads the query at tap time and submits it before the track and its list are passed on.
        viewModel.submitSearch(query.value)
        onTrackClick(track, nonUploadedTracks)
    }
}
