/*
 * Makes a lazy-list key by passing the index and its line to the supplied function.
 */
package com.example.feature.player

import com.example.data.provider.LyricLine

class GammaSyncedLyricsItemKey(
    private val key: (Int, LyricLine) -> Any,
    private val items: List<LyricLine>
) : (Int) -> Any {
    override operator fun invoke(index: Int): Any = key(index, items[index])
}
