/*
 * Captures an artist with a click callback; invoking it passes only the artist's id.
 */
package com.example.feature.discover

import com.example.domain.model.Artist

internal class ArtistClickAction(
    val onArtistClick: (String) -> Unit,
    val artist: Artist
) : () -> Unit {

    override fun invoke() {
        onArtistClick(artist.id)
    }
}
