/*
 * Draws one artist card for a lazy-list index, reading the artist from items and remembering its
 * click action per callback and artist.
 */
package com.example.feature.discover

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.example.core.ui.GammaArtistCard
import com.example.domain.model.Artist

class ArtistItemContent(
    private val items: List<Artist>,
    private val onArtistClick: (String) -> Unit,
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // The index must be below items.size, or the lookup throws.
        val artist = items[index]
        val onClick = remember(onArtistClick, artist) { ArtistClickAction(onArtistClick, artist) }
        GammaArtistCard(artist = artist, onClick = onClick)
    }
}
