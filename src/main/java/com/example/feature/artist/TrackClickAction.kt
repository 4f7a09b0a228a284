package com.example.feature.artist

/**
 * Click handler that passes the clicked track with the artist's full top-track list.
 */
internal class TrackClickAction(
    private val onTrackClick: (com.example.domain.model.Track, List<com.example.domain.model.Track>) -> Unit,
    private val track: com.example.domain.model.Track,
    private val artist: com.example.domain.model.Artist,
) : () -> Unit {
    override fun invoke() {
        onTrackClick(track, artist.topTracks)
    }
}
