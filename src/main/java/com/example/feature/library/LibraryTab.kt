/*
 * Reordering these constants changes their ordinals and entries order; LibraryUiState.tracks maps
 * each one to its list.
 */
package com.example.feature.library

/** The lists of the Library screen, in chip order; [title] is the chip's text. */
enum class LibraryTab(val title: String) {
    FAVORITES("Favorites"),
    DOWNLOADED("Downloaded"),
    DISCOVERY("Discovery"),
    UPLOADS("Uploads"),
    PLAYLISTS("Playlists"),
    HISTORY("History")
}
