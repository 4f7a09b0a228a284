/*
 * Click callback that passes the bound track and the artist's whole top-track list to the supplied
 * handler.
 */
package com.example.feature.artist

import com.example.domain.model.Artist
import com.example.domain.model.Track

internal class TrackClickAction(
    private val onTrackClick: (Track, List<Track>) -> Unit,
    private val track: Track,
    private val artist: Artist,
) : () -> Unit {
    override fun invoke() {
        onTrackClick(track, artist.topTracks)
    }
}
