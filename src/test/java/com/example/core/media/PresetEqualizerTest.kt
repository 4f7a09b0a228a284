/*
 * Measures each tuning preset's gain by pushing a half-second stereo sine through PresetEqualizer
 * and comparing the energy of output and input in decibels.
 */
package com.example.core.media

import com.example.domain.model.TuningPreset
import org.junit.Assert.assertEquals
import org.junit.Test
import kotlin.math.PI
import kotlin.math.log10
import kotlin.math.sin

class PresetEqualizerTest {
    /** Gain in dB that [preset] gives a stereo sine of [freqHz], measured after the filters settle. */
    private fun gainDb(preset: TuningPreset, freqHz: Double, volume: Float = 1f): Double {
        val rate = 44100
        val frames = rate / 2
        // The array is interleaved, and i / 2 is the frame index, so both channels carry the same
        // sample. An amplitude of 8000 leaves room for +9 dB (about 2.8x, near 22500) below the
        // 16-bit limit of 32767.
        val pcm = ShortArray(frames * 2) { i -> (8000 * sin(2 * PI * freqHz * (i / 2) / rate)).toInt().toShort() }
        val input = pcm.copyOf()
        // process works in place on pcm, so the copy made above serves as the untouched reference.
        PresetEqualizer(rate).apply { setPreset(preset) }.process(pcm, pcm.size, 2, volume)
        // Only the second half is summed, skipping the filters' start-up; at 44100 Hz that is the
        // last 22050 samples, or 0.25 s of stereo.
        fun energy(a: ShortArray) = a.drop(a.size / 2).sumOf { it.toDouble() * it }
        // Turns the energy ratio into dB: a ratio of 2 gives about 3 dB, and a ratio of 4 about 6
        // dB.
        return 10 * log10(energy(pcm) / energy(input))
    }

    @Test
    fun presetsShapeTonesByBand() {
        assertEquals(0.0, gainDb(TuningPreset.NATURAL, 1000.0), 0.1)
        // Deep Bass: +9 dB shelf under 200 Hz, -2 dB shelf above 4 kHz.
        assertEquals(9.0, gainDb(TuningPreset.DEEP_BASS, 50.0), 0.5)
        assertEquals(-2.0, gainDb(TuningPreset.DEEP_BASS, 12000.0), 0.5)
        // Crystal Highs' treble shelf leaves the bass at its own -1 dB.
        assertEquals(-1.0, gainDb(TuningPreset.CRYSTAL_HIGHS, 50.0), 0.5)
        // Vocal Clarity peaks the mids at +6 dB; ducking to half volume takes 6 dB off.
        assertEquals(6.0, gainDb(TuningPreset.VOCAL_CLARITY, 1000.0), 0.5)
        // Half volume is about -6 dB, which cancels the +6 dB peak to roughly 0.
        assertEquals(0.0, gainDb(TuningPreset.VOCAL_CLARITY, 1000.0, volume = 0.5f), 0.5)
    }
}
