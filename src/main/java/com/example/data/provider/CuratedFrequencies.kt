/*
 * Builds an in-memory catalogue of tracks, albums, artists and playlists from three fixed tables:
 * artist rows, album titles keyed by artist id, and track rows linked to artists by artistId.
 * Every public list is a getter that rebuilds its objects on each read, so stream URLs follow
 * ServiceHosts at that moment. Playlists are assembled from allTracks by track id. The tables must
 * stay consistent: a track whose artistId has no artist or album title, or a playlist naming an
 * unknown track id, makes the getters throw.
 */
package com.example.data.provider

import com.example.domain.model.Album
import com.example.domain.model.Artist
import com.example.domain.model.Playlist
import com.example.domain.model.Track

/**
 * The app's own small catalogue: four artists, an album each, and three playlists over their
 * tracks. Every track has a YouTube video id; stream URLs follow the current [ServiceHosts].
 */
object CuratedFrequencies {
    /**
     * One track: its id, title, owning artist id, video id and length in seconds.
     */
    private class Row(val id: String, val title: String, val artistId: String, val videoId: String, val seconds: Int)

    /**
     * Each Triple is id, display name and genre; the genre is copied onto every track of that
     * artist.
     */
    private val artistRows = listOf(
        Triple("art_aurora_lanes", "Aurora Lanes", "Acoustic & Folk"),
        Triple("art_quiet_static", "The Quiet Static", "Cyberpunk & Synthwave"),
        Triple("art_mira_okafor", "Mira Okafor", "R&B & Soul"),
        Triple("art_northbound", "Northbound Choir", "Acoustic & Folk")
    )

    private val albumTitles = mapOf(
        "art_aurora_lanes" to "Glass Harbour",
        "art_quiet_static" to "Low Frequencies",
        "art_mira_okafor" to "Warm Circuit",
        "art_northbound" to "Field Recordings"
    )

    private val rows = listOf(
        Row("cur_aurora_01", "Glass Harbour", "art_aurora_lanes", "cfAurora001", 214),
        Row("cur_aurora_02", "Paper Lanterns", "art_aurora_lanes", "cfAurora002", 198),
        Row("cur_aurora_03", "Tidewater", "art_aurora_lanes", "cfAurora003", 241),
        Row("cur_static_01", "Signal Fade", "art_quiet_static", "cfStatic001", 256),
        Row("cur_static_02", "Static Bloom", "art_quiet_static", "cfStatic002", 233),
        Row("cur_okafor_01", "Copper Sun", "art_mira_okafor", "cfOkafor001", 219),
        Row("cur_okafor_02", "Slow Orbit", "art_mira_okafor", "cfOkafor002", 247),
        Row("cur_north_01", "Pine and Ember", "art_northbound", "cfNorthb001", 202),
        Row("cur_north_02", "Open Country", "art_northbound", "cfNorthb002", 188)
    )

    /**
     * Artwork for a video id; albums and artists reuse the art of their artist's first track row.
     */
    private fun art(videoId: String) = "https://img.youtube.com/vi/$videoId/hqdefault.jpg"

    /**
     * Example: "art_mira_okafor" gives "alb_mira_okafor"; an id without the prefix just gets
     * "alb_" in front.
     */
    private fun albumId(artistId: String) = "alb_" + artistId.removePrefix("art_")

    val allTracks: List<Track>
        get() = rows.map { row ->
            val artist = artistRows.first { it.first == row.artistId }
            // albumTitles.getValue throws if the artist has no album title; every track is tagged
            // with source "curated".
            Track(
                id = row.id,
                title = row.title,
                artist = artist.second,
                artistId = row.artistId,
                albumTitle = albumTitles.getValue(row.artistId),
                albumId = albumId(row.artistId),
                durationSeconds = row.seconds,
                artworkUrl = art(row.videoId),
                youtubeVideoId = row.videoId,
                genre = artist.third,
                streamUrl = ServiceHosts.streamUrl(row.videoId),
                source = "curated"
            )
        }

    /**
     * One album per artist, in artistRows order; its cover is the art of the artist's first listed
     * track, so Aurora Lanes uses the art of cur_aurora_01.
     */
    val albums: List<Album>
        get() = artistRows.map { (id, name, _) ->
            Album(albumId(id), albumTitles.getValue(id), name, id, art(rows.first { it.artistId == id }.videoId))
        }

    /**
     * Same artwork rule as the albums; an artist without any track row would make first throw.
     */
    val artists: List<Artist>
        get() = artistRows.map { (id, name, _) ->
            Artist(id, name, art(rows.first { it.artistId == id }.videoId))
        }

    val playlists: List<Playlist>
        get() {
            // Built from allTracks, so playlist tracks carry the same genres and current stream
            // URLs.
            val byId = allTracks.associateBy { it.id }
            // Keeps the given track order and uses the first track's artwork as the cover, so
            // trackIds must not be empty and every id must exist, or first or getValue throws.
            fun playlist(id: String, title: String, description: String, vararg trackIds: String): Playlist {
                val tracks = trackIds.map { byId.getValue(it) }
                return Playlist(id, title, description, tracks.first().artworkUrl, tracks = tracks)
            }
            return listOf(
                playlist("pl_morning_folk", "Morning Folk", "Acoustic songs to start the day",
                    "cur_aurora_01", "cur_north_01", "cur_north_02", "cur_aurora_02"),
                playlist("pl_focus_glow", "Focus Glow", "Slow synths for deep work",
                    "cur_static_02", "cur_static_01", "cur_okafor_02"),
                playlist("pl_evening_soul", "Evening Soul", "Warm voices after dark",
                    "cur_okafor_01", "cur_aurora_03", "cur_okafor_02")
            )
        }
}
