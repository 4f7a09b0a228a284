package com.example.domain.model

/**
 * One playable song: curated, from YouTube, or uploaded from the device.
 */
data class Track(
    val id: String,
    val title: String,
    val artist: String,
    val artistId: String = "",
    val albumTitle: String = "",
    val albumId: String = "",
    val durationSeconds: Int = 0,
    val artworkUrl: String = "",
    val youtubeVideoId: String = "",
    val genre: String = "",
    val audioFrequencyHz: Int = 432,
    val playCount: Long? = null,
    val isFavorite: Boolean = false,
    val isDownloaded: Boolean = false,
    val localAudioUri: String = "",
    val streamUrl: String = "",
    val source: String = "curated",
    val chartPosition: Int? = null,
    val chartCategoryNote: String? = null
) {
    /** The names the daily chart registry builds its rows with. */
    constructor(
        id: String,
        title: String,
        artistName: String,
        albumName: String,
        imageUrl: String,
        youtubeId: String,
        durationSeconds: Int,
        genreName: String,
        bitrate: Int,
        totalPlays: Long
    ) : this(
        id = id,
        title = title,
        artist = artistName,
        albumTitle = albumName,
        artworkUrl = imageUrl,
        youtubeVideoId = youtubeId,
        durationSeconds = durationSeconds,
        genre = genreName,
        audioFrequencyHz = bitrate,
        playCount = totalPlays,
        source = "chart"
    )
}
