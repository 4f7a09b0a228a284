/*
 * Renders the artist at a list index as a GammaArtistCard whose click passes that artist to
 * onArtistClick.
 */
package com.example.feature.discover

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.example.core.ui.GammaArtistCard
import com.example.domain.model.Artist

internal class ArtistItem(
    private val items: List<Artist>,
    private val onArtistClick: (Artist) -> Unit
) {

    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val artist = items[index]
        // The click lambda is remembered per callback and artist, so it is rebuilt only when
        // either of them changes.
        GammaArtistCard(
            artist = artist,
            onClick = remember(onArtistClick, artist) { { onArtistClick(artist) } }
        )
    }
}
