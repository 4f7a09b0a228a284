package com.example.core.media

import com.example.domain.model.Track
import java.util.concurrent.ConcurrentHashMap

/**
 * Rules for what may enter a queue: single songs only, and nothing that failed to play.
 */
object SmartQueueEngine {
    /** Longer than this, a video is taken for a mix or a whole album. */
    private const val MAX_SINGLE_SECONDS = 15 * 60

    // "mix" only as a word of its own, so "Remix" still counts as a single song.
    private val collectionWords = Regex(
        "full album|compilation|playlist|non-?stop|megamix|\\bmix\\b|greatest hits|best of|" +
            "\\b\\d+\\s*(hour|hours|hr|hrs)\\b|album stream|mixtape",
        RegexOption.IGNORE_CASE
    )

    /** Ids (track ids and YouTube video ids) that failed to play in this session. */
    private val unplayableIds: MutableSet<String> = ConcurrentHashMap.newKeySet()

    fun isCollectionOrMix(title: String, durationSeconds: Int): Boolean =
        durationSeconds > MAX_SINGLE_SECONDS || collectionWords.containsMatchIn(title)

    /** Playable: it has a source, and neither its id nor its video id was marked unplayable. */
    fun isTrackPlayable(track: Track): Boolean =
        (track.localAudioUri.isNotEmpty() || track.youtubeVideoId.isNotEmpty()) &&
            track.id !in unplayableIds &&
            (track.youtubeVideoId.isEmpty() || track.youtubeVideoId !in unplayableIds)

    fun markTrackUnplayable(id: String) {
        unplayableIds.add(id)
    }
}
