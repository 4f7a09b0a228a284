package com.example.core.ui

import com.example.domain.model.Track

/** A playlist found on a platform for a search, offered for import with its tracks. */
data class RelatablePlaylist(
    val id: String,
    val title: String,
    val description: String,
    val coverUrl: String,
    val platform: ImportPlatform,
    val tracks: List<Track>
)
