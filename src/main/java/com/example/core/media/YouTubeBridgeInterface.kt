/*
 * Receives calls from script in a WebView page and passes player state changes, time updates and
 * error codes to the PlaybackManager.
 */
package com.example.core.media

import android.webkit.JavascriptInterface

class YouTubeBridgeInterface(
    private val playbackManager: PlaybackManager
) {
    /**
     * WebView calls these methods on its own background thread, not the main thread.
     */
    @JavascriptInterface
    fun onStateChange(state: Int) {
        playbackManager.onBridgePlayerStateChange(state)
    }

    @JavascriptInterface
    fun onTimeUpdate(current: Float, duration: Float) {
        playbackManager.onBridgeTimeUpdate(current, duration)
    }

    @JavascriptInterface
    fun onError(errorCode: Int) {
        playbackManager.onBridgeErrorWithCode(errorCode)
    }
}
