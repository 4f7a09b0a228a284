/*
 * Builds the process-wide object graph: the application lazily makes one AppContainer, which opens
 * the database, wires the repository, player and taste manager on top of it, then initialises the
 * theme manager.
 */
package com.example

import android.app.Application
import android.content.Context
import com.example.core.media.PlaybackManager
import com.example.core.taste.TastePreferenceManager
import com.example.data.local.GammaDatabase
import com.example.data.provider.YouTubeProvider
import com.example.data.repository.MusicRepository
import com.example.ui.theme.GammaThemeManager

/** The application: holds the one [AppContainer] of the process. */
class GammaApp : Application() {
    /**
     * Built on first read; every later read returns the same container.
     */
    val container: AppContainer by lazy { AppContainer(this) }
}

/** The real parts of the app, created once and shared by every screen. */
class AppContainer(context: Context) {
    val database: GammaDatabase = GammaDatabase.getInstance(context)
    val repository = MusicRepository(database, YouTubeProvider())
    val playbackManager = PlaybackManager(context, repository)
    val tastes = TastePreferenceManager(database.userPreferenceDao())

    init {
        GammaThemeManager.init(context)
    }
}
