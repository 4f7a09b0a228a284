/*
 * Declares the Room database, with one accessor per data-access interface and a single instance
 * for the whole process.
 */
package com.example.data.local

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase

/**
 * The app's Room database. No annotation processor runs: Room finds the hand-written
 * GammaDatabase_Impl by name.
 */
abstract class GammaDatabase : RoomDatabase() {
    abstract fun favoriteDao(): FavoriteDao
    abstract fun recentPlaybackDao(): RecentPlaybackDao
    abstract fun playlistDao(): PlaylistDao
    abstract fun searchHistoryDao(): SearchHistoryDao
    abstract fun userPreferenceDao(): UserPreferenceDao
    abstract fun uploadedTrackDao(): UploadedTrackDao
    abstract fun discoveryCacheDao(): DiscoveryCacheDao
    abstract fun trackPlayStatDao(): TrackPlayStatDao

    companion object {
        @Volatile
        private var instance: GammaDatabase? = null

        /** The one database of the process, built on first use. */
        fun getInstance(context: Context): GammaDatabase =
            instance ?: synchronized(this) {
                instance ?: Room.databaseBuilder(context.applicationContext, GammaDatabase::class.java, "gamma.db")
                    .build()
                    .also { instance = it }
            }
    }
}
