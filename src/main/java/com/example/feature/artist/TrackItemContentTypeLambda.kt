package com.example.feature.artist

/**
 * Maps a list index to a track's content type; index must lie within items.
 */
internal class TrackItemContentTypeLambda(private val contentType: (com.example.domain.model.Track) -> Any?, private val items: List<com.example.domain.model.Track>) : Function1<Int, Any?> {
    override fun invoke(index: Int) = this.contentType(this.items[index])
}
