/*
 * Lists the import platforms in the order the dialog shows its chips; the first entry is the
 * dialog's default choice.
 */
package com.example.core.ui

import androidx.compose.ui.graphics.Color

/** A service whose playlists the import dialog can bring in; iconColor is its brand colour. */
enum class ImportPlatform(val label: String, val iconColor: Color) {
    SPOTIFY("Spotify", Color(0xFF1DB954)),
    YOUTUBE_MUSIC("YouTube Music", Color(0xFFFF3D3D))
}
