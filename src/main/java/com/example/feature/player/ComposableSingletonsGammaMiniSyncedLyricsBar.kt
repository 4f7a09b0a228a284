/*
 * Two single-line text renderers shaped as AnimatedContent content lambdas, so each draws the
 * target string of a transition: a bright current lyric line and a dimmed next line.
 */
package com.example.feature.player

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp

/**
 * isBlank treats empty and whitespace-only strings alike, so both "" and "   " show the note
 * placeholder instead of an empty row.
 */
internal val currentLyricLineText: @Composable AnimatedContentScope.(String) -> Unit = { targetText ->
    Text(
        text = if (targetText.isBlank()) "♪ ♪ ♪" else targetText,
        color = Color.White,
        fontSize = 13.5.sp,
        fontWeight = FontWeight.SemiBold,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1
    )
}

/**
 * Blank text passes through unchanged here, and the 0x99 alpha draws it at about 60% white.
 */
internal val nextLyricLineText: @Composable AnimatedContentScope.(String) -> Unit = { targetText ->
    Text(
        text = targetText,
        color = Color(0x99FFFFFF),
        fontSize = 11.5.sp,
        fontWeight = FontWeight.Normal,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1
    )
}
