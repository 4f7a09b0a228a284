/*
 * Renders the album at a lazy-list index as a card whose click reports that album's id to the
 * handler.
 */
package com.example.feature.artist

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import com.example.core.ui.GammaAlbumCard
import com.example.domain.model.Album

internal class AlbumItemContent(
    private val items: List<Album>,
    private val onAlbumClick: (String) -> Unit
) {
    @Composable
    operator fun invoke(itemScope: LazyItemScope, index: Int) {
        val album = this.items[index]
        GammaAlbumCard(
            album = album,
            onClick = remember(this.onAlbumClick, album) {
                // Remembered per handler and album, so recomposition reuses one click object until
                // either changes.
                AlbumClickAction(
                    this.onAlbumClick,
                    album
                )
            }
        )
    }
}
