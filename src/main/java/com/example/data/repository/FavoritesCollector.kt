/*
 * Maps every emitted list of favorite entities field by field into tracks and forwards it, with
 * one downstream emission per upstream list and order and size kept.
 */
package com.example.data.repository

import com.example.data.local.FavoriteTrackEntity
import com.example.domain.model.Track
import kotlinx.coroutines.flow.FlowCollector

class FavoritesCollector(private val collector: FlowCollector<List<Track>>) : FlowCollector<List<FavoriteTrackEntity>> {
            override suspend fun emit(value: List<FavoriteTrackEntity>) {
                // isFavorite is set true for every row without reading the entity; fields not
                // passed, such as play count, fall back to Track's defaults.
                collector.emit(value.map { entity ->
                    Track(
                        id = entity.id,
                        title = entity.title,
                        artist = entity.artist,
                        artistId = entity.artistId,
                        albumTitle = entity.albumTitle,
                        albumId = entity.albumId,
                        durationSeconds = entity.durationSeconds,
                        artworkUrl = entity.artworkUrl,
                        youtubeVideoId = entity.youtubeVideoId,
                        genre = entity.genre,
                        isFavorite = true
                    )
                })
            }
        }
