package com.example.feature.artist

/**
 * Maps a list index to an album's content type; index must lie within items.
 */
internal class AlbumItemContentTypeLambda(private val contentType: (com.example.domain.model.Album) -> Any?, private val items: List<com.example.domain.model.Album>) : Function1<Int, Any?> {
    override fun invoke(index: Int) = this.contentType(this.items[index])
}
