package com.example.data.provider

/** What the player's "Track specs" shows about one track. */
data class TrackDetailsInfo(
    val trackId: String,
    val title: String,
    val artist: String,
    /** Where the track comes from: "YouTube", "Curated", "Daily Top 100", "Uploaded file". */
    val source: String,
    /** Audio format: the stream's content type, or the local file's extension; "Unknown" if neither. */
    val format: String,
    /** Size of the audio in bytes, when the host or file tells it. */
    val sizeBytes: Long?,
    val tuningHz: Int,
    /** "m:ss", or "Unknown" when the duration is not known. */
    val duration: String,
    val youtubeVideoId: String,
    /** The stream URL or local URI played. */
    val location: String
)
