/*
 * Gives every index a null content type; reading items[index] first throws for an out-of-range
 * index.
 */
package com.example.feature.player

import com.example.data.provider.LyricLine

class GammaSyncedLyricsItemType(
    private val items: List<LyricLine>
) : (Int) -> Any? {
    override operator fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
