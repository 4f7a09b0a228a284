/*
 * Holds the Library screen's whole state as one immutable value, which LibraryViewModel replaces
 * with copy on every change. downloadedIds is worked out once per instance, while tracks,
 * favorites and downloaded are getters read on each access. libraryUiState only unwraps a Compose
 * State.
 */
package com.example.feature.library

import androidx.compose.runtime.State
import com.example.core.ui.RelatablePlaylist
import com.example.domain.model.Playlist
import com.example.domain.model.Track

/**
 * What the Library screen shows: every tab's list, the smart playlists ([mostPlayed],
 * [leastPlayed]) and the screen's own state. [favorites] and [downloaded] are the short names
 * some rows use for [favoriteTracks] and [downloadedTracks].
 */
data class LibraryUiState(
    val selectedTab: LibraryTab = LibraryTab.FAVORITES,
    val favoriteTracks: List<Track> = emptyList(),
    val favoriteIds: Set<String> = emptySet(),
    val downloadedTracks: List<Track> = emptyList(),
    val discoveryHistory: List<Track> = emptyList(),
    val uploads: List<Track> = emptyList(),
    val playlists: List<Playlist> = emptyList(),
    val history: List<Track> = emptyList(),
    val mostPlayed: List<Track> = emptyList(),
    val leastPlayed: List<Track> = emptyList(),
    /** The track being fetched into app storage, if any. */
    val downloadingTrackId: String? = null,
    /** The import dialog's search results. */
    val relatablePlaylists: List<RelatablePlaylist> = emptyList(),
    /** The track whose add-to-playlist dialog is open. */
    val trackForPlaylist: Track? = null,
    /** A one-line notice, e.g. a failed download. */
    val message: String? = null
) {
    /**
     * Built in the constructor, so each copy recomputes it from downloadedTracks. The HashSet
     * makes each row's contains check constant time, and duplicate ids collapse into one entry.
     */
    val downloadedIds: Set<String> = downloadedTracks.mapTo(HashSet()) { it.id }

    val favorites: List<Track> get() = favoriteTracks

    val downloaded: List<Track> get() = downloadedTracks

    /** The selected tab's tracks (none for PLAYLISTS). */
    val tracks: List<Track>
        get() = when (selectedTab) {
            LibraryTab.FAVORITES -> favoriteTracks
            LibraryTab.DOWNLOADED -> downloadedTracks
            LibraryTab.DISCOVERY -> discoveryHistory
            LibraryTab.UPLOADS -> uploads
            // Playlists are shown from playlists rather than tracks, so this tab's track list is
            // always empty.
            LibraryTab.PLAYLISTS -> emptyList()
            LibraryTab.HISTORY -> history
        }
}

/** The state behind [uiState]. */
fun libraryUiState(uiState: State<LibraryUiState>): LibraryUiState = uiState.value
