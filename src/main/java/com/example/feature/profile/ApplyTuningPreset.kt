/*
 * A no-argument callback that passes a tuning preset to the playback manager, then shows a short
 * toast naming it.
 */
package com.example.feature.profile

import android.content.Context
import android.widget.Toast
import com.example.core.media.PlaybackManager
import com.example.domain.model.TuningPreset

internal class ApplyTuningPreset(
    private val playbackManager: PlaybackManager?,
    private val preset: TuningPreset,
    private val context: Context,
    private val label: String
) : () -> Unit {
    override fun invoke() {
        // With a null manager no preset is applied, but the toast still appears.
        playbackManager?.setTuningPreset(preset)
        Toast.makeText(context, "Applied $label profile", Toast.LENGTH_SHORT).show()
    }
}
