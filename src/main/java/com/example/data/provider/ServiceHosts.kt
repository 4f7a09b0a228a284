/*
 * Keeps one mutable base URL per outside service, so every network call in the app can be pointed
 * elsewhere at once. Each request reads these fields when it is made. The init block runs once,
 * when the object is first used: a system property wins over the environment variable, and a blank
 * value is ignored. useHost can still be called later, and @Volatile lets requests on IO threads
 * see a change made on another thread.
 */
package com.example.data.provider

/**
 * Base URLs of the outside hosts the app talks to; defaults are the public hosts.
 * `GAMMA_HOSTS` (system property or environment variable) points all of them at one base.
 */
object ServiceHosts {
    /** YouTube web host: search page, oEmbed and the InnerTube API. */
    @Volatile var youtubeBase = "https://www.youtube.com"

    /** YouTube Music host (InnerTube API for songs). */
    @Volatile var youtubeMusicBase = "https://music.youtube.com"

    /** Synced-lyrics host (LRCLIB API). */
    @Volatile var lyricsBase = "https://lrclib.net"

    /** Account-taste host: favourite genres and artists of an account e-mail. */
    @Volatile var accountBase = "https://www.youtube.com"

    /** Stream host: audio of a video at `/stream/<videoId>`. */
    @Volatile var streamBase = "https://www.youtube.com"

    /** Spotify host: a playlist with its tracks at `/playlist/<id>`, playlist search at `/playlists/search`. */
    @Volatile var spotifyBase = "https://api.spotify.com"

    init {
        (System.getProperty("GAMMA_HOSTS") ?: System.getenv("GAMMA_HOSTS"))
            ?.takeIf { it.isNotBlank() }
            ?.let { useHost(it) }
    }

    /** Points every host at [baseUrl] (e.g. the stand-in on 127.0.0.1). */
    fun useHost(baseUrl: String) {
        // Trailing slashes are dropped so joined paths keep a single slash. For example, a base
        // ending in "/api/" becomes ".../api", and streams then resolve to ".../api/stream/<id>".
        val base = baseUrl.trimEnd('/')
        youtubeBase = base
        youtubeMusicBase = base
        lyricsBase = base
        accountBase = base
        streamBase = base
        spotifyBase = base
    }

    fun streamUrl(videoId: String): String = "$streamBase/stream/$videoId"
}
