package com.example.feature.player

import androidx.compose.foundation.lazy.LazyListState

import com.example.data.provider.TrackLyrics

internal suspend fun scrollToActiveLyric(
    lyrics: TrackLyrics,
    activeLyricIndex: Int,
    lyricsListState: LazyListState,
) {
    if (lyrics.lines.isEmpty()) return

    // Keep up to two lines above the active one in view
    val targetItem = (activeLyricIndex - 2).coerceAtLeast(0)

    // Active index 5 scrolls to item 3; index 0 or 1 scrolls to item 0.
    lyricsListState.animateScrollToItem(targetItem)
}
