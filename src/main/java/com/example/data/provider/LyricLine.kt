package com.example.data.provider

/** One line of synced lyrics, shown from [timeMs] into the track. */
data class LyricLine(val timeMs: Long, val text: String)
