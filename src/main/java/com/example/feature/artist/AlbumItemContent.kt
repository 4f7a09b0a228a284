package com.example.feature.artist

import androidx.compose.runtime.Composable

import com.example.core.ui.GammaAlbumCard

internal class AlbumItemContent(
    private val items: List<com.example.domain.model.Album>,
    private val onAlbumClick: (String) -> Unit
) {
    /**
     * Renders one album card; index must lie within items.
     */
    @Composable
    operator fun invoke(itemScope: androidx.compose.foundation.lazy.LazyItemScope, index: Int) {
        val album = this.items[index]
        GammaAlbumCard(
            album = album,
            onClick = androidx.compose.runtime.remember(this.onAlbumClick, album) {
                AlbumClickAction(
                    this.onAlbumClick,
                    album
                )
            }
        )
    }
}
