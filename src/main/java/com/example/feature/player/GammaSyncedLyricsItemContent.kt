/*
 * Renders one row of a synced lyrics list, where the active line is scaled up, shown in white and
 * given a cyan accent bar. Within the active line, one word is highlighted, chosen by how far the
 * playback position has moved between this line's start time and the next line's start. Tapping
 * any row seeks to that line's start time. The class is built with the lines, active index, lyrics
 * and position, and invoke is called with the row index to draw.
 */
package com.example.feature.player

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.example.data.provider.LyricLine
import com.example.data.provider.TrackLyrics
import com.example.ui.theme.gammaGlowCyan

class GammaSyncedLyricsItemContent(
    private val items: List<LyricLine>,
    private val activeIndex: Int,
    private val lyrics: TrackLyrics,
    private val effectivePositionMs: Long,
    private val onSeekTo: (Long) -> Unit
) {
    @Composable
    @Suppress("LongMethod", "MagicNumber")
    operator fun invoke(
    lazyItemScope: LazyItemScope,
    index: Int
) {
        val item = items[index]
        val isActive = index == activeIndex
        // Animates the line colour. The active line is white, later lines use a lighter
        // translucent white and earlier lines a dimmer one.
        val textColor by animateColorAsState(
            targetValue = when {
                isActive -> Color.White
                index > activeIndex -> Color(0x99FFFFFF)
                else -> Color(0x55FFFFFF)
            },
            label = "lyricTextColor"
        )
        val scale by animateFloatAsState(
            targetValue = if (isActive) 1.04f else 1.0f,
            animationSpec = spring(
                stiffness = 400f
            ),
            label = "lyricScale"
        )
        // Word highlighting progresses over the time until the next line (at least 800 ms)
        val nextItem = lyrics.lines.getOrNull(index + 1)
        val startTime = item.timeMs
        // The end time is the start of the following line in lyrics.lines, or start plus 4000 ms
        // for the last line.
        val endTime = nextItem?.timeMs ?: (startTime + 4000L)
        // The 800 ms floor also keeps the division below from dividing by zero when the next
        // timestamp equals or precedes this one.
        val duration = (endTime - startTime).coerceAtLeast(800L)
        // Before the line starts, elapsed time clamps to 0, so the first word is highlighted.
        val elapsedInLine = (effectivePositionMs - startTime).coerceAtLeast(0L)
        val progress = elapsedInLine.toFloat() / duration.toFloat()
        val wordProgress = progress.coerceIn(0f, 1f)
        // Keyed on the text, so the split reruns only when the line's text changes, not on each
        // position update.
        val words = remember(item.text) {
            item.text.trim().split(Regex("\\s+")).filter { it.isNotBlank() }
        }
        val activeWordIndex = (wordProgress * words.size).toInt().coerceIn(0, (words.size - 1).coerceAtLeast(0))
        // Keyed on activeWordIndex, so the styled string is rebuilt only when the highlighted word
        // changes.
        val annotatedString = remember(item.text, activeWordIndex, isActive) {
            // Inactive or blank lines get plain text coloured by textColor. In the active line,
            // each span's own colour overrides textColor.
            if (isActive && words.isNotEmpty()) {
                buildAnnotatedString {
                    words.forEachIndexed { i, word ->
                        if (i > 0) append(" ")
                        when {
                            // Words before the highlighted one are bold white, the highlighted
                            // word is cyan with a glow, and later words are dimmer.
                            i < activeWordIndex -> {
                                withStyle(SpanStyle(
                                    color = Color.White,
                                    fontWeight = FontWeight.Bold
                                )) {
                                    append(word)
                                }
                            }
                            i == activeWordIndex -> {
                                withStyle(SpanStyle(
                                    color = gammaGlowCyan,
                                    fontWeight = FontWeight.ExtraBold,
                                    shadow = Shadow(
                                        color = gammaGlowCyan.copy(alpha = 0.8f),
                                        blurRadius = 8f
                                    )
                                )) {
                                    append(word)
                                }
                            }
                            else -> {
                                withStyle(SpanStyle(
                                    color = Color(0x88FFFFFF),
                                    fontWeight = FontWeight.Medium
                                )) {
                                    append(word)
                                }
                            }
                        }
                    }
                }
            } else {
                AnnotatedString(item.text)
            }
        }

        // The seek callback is remembered per onSeekTo and item and seeks to the line's start
        // time.
        val onSeekToHandler = remember(onSeekTo, item) {
            { onSeekTo(item.timeMs) }
        }

        // Scale comes before clip and clickable, so the rounded clip and the touch area follow the
        // scaled size. The padding sits inside the clickable area.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .scale(scale)
                .clip(RoundedCornerShape(12.dp))
                .clickable(onClick = onSeekToHandler)
                .padding(horizontal = 8.dp, vertical = 6.dp)
                .testTag(if (isActive) "active_lyric_line" else "lyric_line"),
            contentAlignment = Alignment.TopStart
        ) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = annotatedString,
                    color = textColor,
                    fontSize = (if (isActive) 23 else 18).sp,
                    lineHeight = (if (isActive) 32 else 26).sp,
                    fontWeight = if (isActive) FontWeight.Bold else FontWeight.Medium
                )

                // Only the active line gets the short cyan bar below its text.
                if (isActive) {
                    Spacer(modifier = Modifier.height(4.dp))
                    Box(
                        modifier = Modifier
                            .size(width = 36.dp, height = 3.5.dp)
                            .clip(CircleShape)
                            .background(gammaGlowCyan)
                    )
                }
            }
        }
    }
}
