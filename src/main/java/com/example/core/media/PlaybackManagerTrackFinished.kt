/*
 * Runs the manager's track-finished handling as a suspend task and ignores the scope it is given.
 */
package com.example.core.media

import kotlinx.coroutines.CoroutineScope

internal class PlaybackManagerTrackFinished(private val manager: PlaybackManager) {
    suspend fun invoke(scope: CoroutineScope) {
        manager.onTrackFinished()
    }
}
