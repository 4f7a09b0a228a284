/*
 * Draws the artist at a list index as a card whose click calls the supplied callback with that
 * artist.
 */
package com.example.feature.search

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import com.example.core.ui.GammaArtistCard
import com.example.domain.model.Artist

// Renders one artist card of the search results list.
class ArtistItemContent(
    private val artists: List<Artist>,
    private val onArtistClick: (Artist) -> Unit
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable override fun invoke(scope: LazyItemScope, index: Int) {
        val artist = artists[index]
        // Keyed on callback and artist, so recomposition reuses the same lambda until either
        // changes.
        val clickAction = remember(onArtistClick, artist) { { onArtistClick(artist) } }
        GammaArtistCard(artist, clickAction)
    }
}
