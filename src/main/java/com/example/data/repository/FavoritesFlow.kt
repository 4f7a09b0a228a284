/*
 * Presents favorite entities as a flow of tracks; each collect runs the source through a new
 * FavoritesCollector, so mapping happens lazily per collector.
 */
package com.example.data.repository

import com.example.data.local.FavoriteTrackEntity
import com.example.domain.model.Track
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FavoritesFlow(private val flow: Flow<List<FavoriteTrackEntity>>) : Flow<List<Track>> {
        override suspend fun collect(collector: FlowCollector<List<Track>>) {
            flow.collect(FavoritesCollector(collector))
        }
    }
