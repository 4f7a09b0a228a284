package com.example.feature.artist

/**
 * Maps a list index to a track's key; index must lie within items.
 */
internal class TrackItemKeyLambda(private val key: (com.example.domain.model.Track) -> Any, private val items: List<com.example.domain.model.Track>) : Function1<Int, Any> {
    override fun invoke(index: Int) = this.key(this.items[index])
}
