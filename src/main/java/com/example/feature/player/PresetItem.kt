/*
 * Renders one tuning preset chip in a lazy list. It reads the preset at index from the array and
 * checks whether it equals the current equalizer preset in the playback state. That one match
 * chooses the fill, border and text colours. Tapping the chip sends the preset to the view model.
 */
package com.example.feature.player

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import com.example.domain.model.PlaybackState
import com.example.domain.model.TuningPreset
import com.example.ui.theme.gammaBackground
import com.example.ui.theme.gammaDivider
import com.example.ui.theme.gammaPrimary
import com.example.ui.theme.gammaSurfaceHighlight
import com.example.ui.theme.gammaTextPrimary

@Composable
fun LazyItemScope.PresetItem(
    items: Array<Any?>,
    index: Int,
    playback: PlaybackState,
    viewModel: PlayerViewModel
) {
    // The cast assumes the element is a TuningPreset, so any other type throws ClassCastException.
    val preset = items[index] as TuningPreset
    // Clip comes before background so the fill keeps the rounded corners, and padding comes after
    // clickable so the padded area also takes taps.
    Box(
        modifier = Modifier
            .clip(RoundedCornerShape(16.dp))
            .background(if (playback.equalizerSettings.currentPreset == preset) gammaPrimary else gammaSurfaceHighlight)
            .border(
                1.dp,
                if (playback.equalizerSettings.currentPreset == preset) gammaPrimary else gammaDivider,
                RoundedCornerShape(16.dp)
            )
            .clickable { viewModel.setTuningPreset(preset) }
            .padding(horizontal = 12.dp, vertical = 7.dp)
    ) {
        // On a selected chip the text uses the background colour so it stands out against the
        // primary fill.
        Text(
            text = preset.displayName,
            color = if (playback.equalizerSettings.currentPreset == preset) gammaBackground else gammaTextPrimary,
            style = MaterialTheme.typography.labelMedium
        )
    }
}
