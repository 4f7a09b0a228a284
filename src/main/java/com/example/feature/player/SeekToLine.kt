/*
 * Binds a lyric line into a no-argument callback that passes its timeMs to onSeekTo.
 */
package com.example.feature.player

import com.example.data.provider.LyricLine

private class SeekToLine(
    private val onSeekTo: (Long) -> Unit,
    private val line: LyricLine,
) : () -> Unit {
    override fun invoke() = onSeekTo(line.timeMs)
}
