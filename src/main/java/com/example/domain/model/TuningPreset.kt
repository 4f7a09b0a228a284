/*
 * Fixed equalizer presets, each a display label plus bass, mid and treble gains.
 */
package com.example.domain.model

/**
 * Tuning presets: an EQ curve as gains in dB for bass, mid and treble shelves/peaks.
 */
enum class TuningPreset(
    val displayName: String,
    val bassGainDb: Float,
    val midGainDb: Float,
    val trebleGainDb: Float
) {
    /**
     * The flat curve, with every gain at 0 dB; EqualizerSettings starts on it.
     */
    NATURAL("Natural", 0f, 0f, 0f),
    DEEP_BASS("Deep Bass", 9f, 0f, -2f),
    VOCAL_CLARITY("Vocal Clarity", -2f, 6f, 2f),
    CRYSTAL_HIGHS("Crystal Highs", -1f, 0f, 8f),
    WARM_ANALOG("Warm Analog", 4f, 2f, -4f)
}
