package com.example.core.media

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.webkit.WebView

/**
 * A WebView subclass that ignores INVISIBLE and GONE visibility changes,
 * so the page keeps behaving as if it were visible while the app is
 * backgrounded or the screen is locked.
 */
@SuppressLint("ViewConstructor")
class BackgroundPlaybackWebView(context: Context) : WebView(context) {

    /**
     * Only VISIBLE and other non-hidden states reach WebView, so the page never sees the window as
     * hidden and keeps running.
     */
    override fun onWindowVisibilityChanged(visibility: Int) {
        // Swallow INVISIBLE / GONE; pass VISIBLE through unchanged.
        if (visibility != View.INVISIBLE && visibility != View.GONE) {
            super.onWindowVisibilityChanged(visibility)
        }
    }

    /**
     * The same filter at view level, so hiding this view or a parent is ignored as well.
     */
    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        if (visibility != View.INVISIBLE && visibility != View.GONE) {
            super.onVisibilityChanged(changedView, visibility)
        }
    }

    /**
     * Filtered at dispatch too, so a hidden window state never spreads to this view's subtree.
     */
    override fun dispatchWindowVisibilityChanged(visibility: Int) {
        if (visibility != View.INVISIBLE && visibility != View.GONE) {
            super.dispatchWindowVisibilityChanged(visibility)
        }
    }
}
