package com.example.feature.artist

/**
 * Maps a list index to an album's key; index must lie within items.
 */
internal class AlbumItemKeyLambda(private val key: (com.example.domain.model.Album) -> Any, private val items: List<com.example.domain.model.Album>) : Function1<Int, Any> {
    override fun invoke(index: Int) = this.key(this.items[index])
}
