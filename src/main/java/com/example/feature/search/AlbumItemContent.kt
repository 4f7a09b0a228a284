/*
 * Draws the album at a list index as a card whose click calls the supplied callback with that
 * album.
 */
package com.example.feature.search

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import com.example.core.ui.GammaAlbumCard
import com.example.domain.model.Album

// Renders one album card of the search results list.
class AlbumItemContent(
    private val albums: List<Album>,
    private val onAlbumClick: (Album) -> Unit
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable override fun invoke(scope: LazyItemScope, index: Int) {
        val album = albums[index]
        // Keyed on callback and album, so recomposition reuses the same lambda until either
        // changes.
        val clickAction = remember(onAlbumClick, album) { { onAlbumClick(album) } }
        GammaAlbumCard(album, clickAction)
    }
}
