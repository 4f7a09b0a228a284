package com.example.feature.discover

import androidx.compose.runtime.MutableState
import com.example.domain.model.Track

/** Selects the chart track whose info is shown. */
internal class ShowTrackInfoAction(
    val track: Track,
    val selectedChartTrackForInfo: MutableState<Track?>
) : () -> Unit {

    /**
     * Overwrites any earlier selection, and readers of the state then see this track.
     */
    override fun invoke() {
        selectedChartTrackForInfo.value = track
    }
}
