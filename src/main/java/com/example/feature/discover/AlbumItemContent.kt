/*
 * Serves as a lazy-list item body in class form: for an index it reads the album from items and
 * shows a card with a remembered click action.
 */
package com.example.feature.discover

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.example.core.ui.GammaAlbumCard
import com.example.domain.model.Album

// Renders one album card and binds the click callback to that album.
class AlbumItemContent(
    private val items: List<Album>,
    private val onAlbumClick: (String) -> Unit,
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        val album = items[index]
        // Rebuilt only when the callback or album changes.
        val onClick = remember(onAlbumClick, album) { AlbumClickAction(onAlbumClick, album) }
        GammaAlbumCard(album = album, onClick = onClick)
    }
}
