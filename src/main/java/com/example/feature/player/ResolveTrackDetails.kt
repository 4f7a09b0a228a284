/*
 * Suspending wrapper that hands track detail lookup to TrackInfoProvider and returns its result
 * unchanged.
 */
package com.example.feature.player

import com.example.data.provider.TrackDetailsInfo
import com.example.data.provider.TrackInfoProvider
import com.example.domain.model.Track

suspend fun resolveTrackDetails(track: Track): TrackDetailsInfo {
    return TrackInfoProvider.resolveTrackDetails(track)
}
