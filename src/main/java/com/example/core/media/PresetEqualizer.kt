package com.example.core.media

import com.example.domain.model.TuningPreset

/**
 * A tuning preset as three filter stages (bass shelf, mid peak, treble shelf) over interleaved
 * 16-bit PCM, followed by a volume factor.
 */
class PresetEqualizer(sampleRate: Int) {
    private val bass = BiquadFilter(BiquadFilter.FilterType.LOW_SHELF, 200f, sampleRate.toFloat(), 0.707f)
    private val mid = BiquadFilter(BiquadFilter.FilterType.PEAKING, 1000f, sampleRate.toFloat(), 1.0f)
    private val treble = BiquadFilter(BiquadFilter.FilterType.HIGH_SHELF, 4000f, sampleRate.toFloat(), 0.707f)

    fun setPreset(preset: TuningPreset) {
        bass.setGain(preset.bassGainDb)
        mid.setGain(preset.midGainDb)
        treble.setGain(preset.trebleGainDb)
    }

    /**
     * Filters the first [length] samples of [pcm] in place. With 2 [channels] the samples alternate
     * left, right; results beyond the 16-bit range are clipped.
     */
    fun process(pcm: ShortArray, length: Int, channels: Int, volume: Float) {
        for (i in 0 until length) {
            val x = pcm[i].toFloat()
            val y = if (channels == 2 && i % 2 == 1) {
                treble.processRight(mid.processRight(bass.processRight(x)))
            } else {
                treble.processLeft(mid.processLeft(bass.processLeft(x)))
            }
            pcm[i] = (y * volume).coerceIn(-32768f, 32767f).toInt().toShort()
        }
    }
}
