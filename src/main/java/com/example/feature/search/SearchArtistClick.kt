/*
 * Hands the chosen artist's id to onArtistClick when invoked as a click handler.
 */
package com.example.feature.search

import com.example.domain.model.Artist

/** Navigates to the selected artist. */
private class SearchArtistClick(
    private val onArtistClick: (String) -> Unit,
    private val artist: Artist
) : () -> Unit {
    override fun invoke() {
        onArtistClick(artist.id)
    }
}
