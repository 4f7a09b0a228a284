/*
 * Renders the album at a list index as a GammaAlbumCard whose click passes that album to
 * onAlbumClick.
 */
package com.example.feature.discover

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.example.core.ui.GammaAlbumCard
import com.example.domain.model.Album

internal class AlbumItem(
    private val items: List<Album>,
    private val onAlbumClick: (Album) -> Unit
) {

    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val album = items[index]
        // The click lambda is remembered per callback and album, so it is rebuilt only when either
        // changes.
        GammaAlbumCard(
            album = album,
            onClick = remember(onAlbumClick, album) { { onAlbumClick(album) } }
        )
    }
}
