package com.example.data.local

/** A row of `uploaded_tracks`; UploadedTrackDao_Impl builds it positionally. */
data class UploadedTrackEntity(
    val id: String,
    val title: String,
    val artist: String,
    val durationSeconds: Int,
    val artworkUrl: String,
    val youtubeVideoId: String,
    val localAudioUri: String,
    val genre: String,
    val frequencyHz: Int,
    val uploadedAt: Long
)
