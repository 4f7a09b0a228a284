/*
 * Equalizer choice: the active tuning preset and an on switch, on by default.
 */
package com.example.domain.model

data class EqualizerSettings(
    val currentPreset: TuningPreset = TuningPreset.NATURAL,
    val isEnabled: Boolean = true
)
