/*
 * Turns playback commands into JavaScript calls on an HTML page that hosts the YouTube iframe
 * player, and routes the page's reports to the manager. Each public command builds a script string
 * and hands it to send, which makes sure evaluate runs on the main looper. evaluate creates the
 * WebView the first time it runs, so the first command both loads the page and queues its own
 * call. Inside the page, call() runs a function at once when ready is true; otherwise it keeps it
 * in pending, and onReady runs the kept functions in the order they arrived. State changes, errors
 * and time updates return through the object registered as GammaBridge.
 */
package com.example.core.media

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.example.data.provider.ServiceHosts
import org.json.JSONObject

/**
 * Drives the YouTube iframe player in a [BackgroundPlaybackWebView]. The page reports state, time
 * and errors back through [YouTubeBridgeInterface]. The WebView is made on the main thread at the
 * first command; commands sent before the player is ready wait in the page.
 */
class YouTubePlayerBridge(
    private val context: Context,
    private val manager: PlaybackManager
) {
    /**
     * Used to move work onto the main looper, because WebView methods must be called on the UI
     * thread.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Null until the first evaluate; it is only read or set on the main thread, through send.
     */
    private var webView: BackgroundPlaybackWebView? = null

    /**
     * JSONObject.quote wraps the id in double quotes and escapes quotes and backslashes, so the id
     * reaches the page as one string literal, e.g. abc becomes gammaLoad("abc").
     */
    fun loadVideo(videoId: String) = send("gammaLoad(${JSONObject.quote(videoId)})")

    fun playVideo() = send("gammaPlay()")

    fun pauseVideo() = send("gammaPause()")

    /**
     * The Float is printed with Kotlin's toString, e.g. 12.5f gives gammaSeek(12.5); the page
     * passes true as the second argument of seekTo.
     */
    fun seekTo(seconds: Float) = send("gammaSeek($seconds)")

    /**
     * The percent is passed through unchanged, with no clamping on this side.
     */
    fun setVolumePercent(percent: Int) = send("gammaVolume($percent)")

    /**
     * Calls from the main thread run at once; calls from other threads are posted, so commands
     * sent from one thread keep their order.
     */
    private fun send(script: String) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            evaluate(script)
        } else {
            mainHandler.post { evaluate(script) }
        }
    }

    private fun evaluate(script: String) {
        val view = webView ?: createWebView().also { webView = it }
        view.evaluateJavascript(script, null)
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun createWebView(): BackgroundPlaybackWebView = BackgroundPlaybackWebView(context).apply {
        // JavaScript must be on for the player page and for evaluateJavascript; turning off the
        // gesture requirement lets autoplay start without a tap.
        settings.javaScriptEnabled = true
        settings.mediaPlaybackRequiresUserGesture = false
        // Registered before the page loads, so GammaBridge already exists when the page's event
        // handlers call it.
        addJavascriptInterface(YouTubeBridgeInterface(manager), "GammaBridge")
        loadDataWithBaseURL(ServiceHosts.youtubeBase, playerPage(ServiceHosts.youtubeBase), "text/html", "utf-8", null)
    }

    /**
     * The interval fires every 500 ms but reports only when the player state is 1, which is the
     * iframe API's playing state, so paused or buffering players send no time updates.
     */
    private fun playerPage(base: String) = """
        <!DOCTYPE html>
        <html><body style="margin:0;background:#000">
        <div id="player"></div>
        <script>
        var player = null, ready = false, pending = [];
        function call(f) { if (ready) { f(); } else { pending.push(f); } }
        function gammaLoad(id) { call(function() { player.loadVideoById(id); }); }
        function gammaPlay() { call(function() { player.playVideo(); }); }
        function gammaPause() { call(function() { player.pauseVideo(); }); }
        function gammaSeek(s) { call(function() { player.seekTo(s, true); }); }
        function gammaVolume(v) { call(function() { player.setVolume(v); }); }
        function onYouTubeIframeAPIReady() {
            player = new YT.Player('player', {
                height: '180', width: '320',
                playerVars: { autoplay: 1, controls: 0, playsinline: 1 },
                events: {
                    onReady: function() { ready = true; pending.forEach(function(f) { f(); }); pending = []; },
                    onStateChange: function(e) { GammaBridge.onStateChange(e.data); },
                    onError: function(e) { GammaBridge.onError(e.data); }
                }
            });
            setInterval(function() {
                if (ready && player.getPlayerState() == 1) {
                    GammaBridge.onTimeUpdate(player.getCurrentTime(), player.getDuration());
                }
            }, 500);
        }
        </script>
        <script src="$base/iframe_api"></script>
        </body></html>
    """.trimIndent()
}
