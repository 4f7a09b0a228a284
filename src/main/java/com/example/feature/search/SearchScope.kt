/*
 * Enumerates search scopes; the chips show displayName, and the enum order is the chip order.
 */
package com.example.feature.search

/** Where a search looks; [name] is the scope string the repository and provider take. */
enum class SearchScope(val displayName: String) {
    ALL("All"),
    UPLOADED("Uploads"),
    YOUTUBE("YouTube"),
    YOUTUBE_MUSIC("YouTube Music")
}
