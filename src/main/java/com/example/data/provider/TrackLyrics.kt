package com.example.data.provider

/** Lyrics of one track: timed [lines] (empty when none were found) and the plain text. */
data class TrackLyrics(
    val lines: List<LyricLine>,
    val plainText: String = ""
)
