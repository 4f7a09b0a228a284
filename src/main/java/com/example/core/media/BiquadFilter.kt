/*
 * Applies one second-order filter section (low shelf, peaking or high shelf) to left and right
 * audio samples, one sample per call. Type, center frequency, sample rate and q are fixed at
 * construction; only gain can change. setGain turns a dB gain into raw coefficients and hands them
 * to setCoefficients, which divides them by a0. processLeft and processRight then run those
 * coefficients against separate per-channel history, and reset clears that history.
 */
package com.example.core.media

import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * Biquad filter for stereo audio.
 * Supports Low Shelf, Peaking, and High Shelf filter types.
 */
class BiquadFilter(
    private val type: FilterType,
    private val centerFreqHz: Float,
    private val sampleRate: Float = 44100f,
    private val q: Float = 1.0f
) {
    enum class FilterType { LOW_SHELF, PEAKING, HIGH_SHELF }

    // Filter coefficients
    private var b0 = 1.0f
    /**
     * All coefficients are stored already divided by a0, so the per-sample update never divides.
     */
    private var b1 = 0.0f
    private var b2 = 0.0f
    private var a1 = 0.0f
    private var a2 = 0.0f

    // History buffers (Left and Right channels)
    private var s1L = 0.0f
    /**
     * Each channel keeps its own two state values, so one instance filters both channels without
     * mixing them.
     */
    private var s2L = 0.0f
    private var s1R = 0.0f
    private var s2R = 0.0f

    init {
        // At 0 dB, A is 1, so the normalized numerator equals the denominator and input passes
        // unchanged; for peaking, b0 and a0 are both 1 + alpha.
        setGain(0f) // Unity gain by default
    }

    /**
     * Update filter coefficients for a new gain in dB.
     */
    fun setGain(gainDb: Float) {
        // A is the square root of the linear gain: 6 dB gives 10^(6/40), about 1.41. History is
        // left untouched, so gain can change mid-stream.
        val A = 10.0.pow(gainDb.toDouble() / 40.0).toFloat()
        // Normalized angular frequency: 1000 Hz at 44100 Hz gives about 0.142 rad.
        val omega = (2.0 * Math.PI * (centerFreqHz / sampleRate)).toFloat().toDouble()
        val cosOmega = cos(omega).toFloat()
        val sinOmega = sin(omega).toFloat()
        // alpha shrinks as q grows, which sharpens the peak or shelf transition.
        val alpha = sinOmega / (2.0f * q)

        when (type) {
            FilterType.PEAKING -> {
                val b0 = 1.0f + (alpha * A)
                val b1 = -2.0f * cosOmega
                val b2 = 1.0f - (alpha * A)
                val a0 = 1.0f + (alpha / A)
                val a1 = -2.0f * cosOmega
                val a2 = 1.0f - (alpha / A)

                setCoefficients(b0, b1, b2, a0, a1, a2)
            }
            FilterType.LOW_SHELF -> {
                val twoSqrtAAlpha = 2.0f * sqrt(A) * alpha
                val b0 = A * ((A + 1.0f) - (A - 1.0f) * cosOmega + twoSqrtAAlpha)
                val b1 = 2.0f * A * ((A - 1.0f) - (A + 1.0f) * cosOmega)
                val b2 = A * ((A + 1.0f) - (A - 1.0f) * cosOmega - twoSqrtAAlpha)
                val a0 = (A + 1.0f) + (A - 1.0f) * cosOmega + twoSqrtAAlpha
                val a1 = -2.0f * ((A - 1.0f) + (A + 1.0f) * cosOmega)
                val a2 = (A + 1.0f) + (A - 1.0f) * cosOmega - twoSqrtAAlpha

                setCoefficients(b0, b1, b2, a0, a1, a2)
            }
            FilterType.HIGH_SHELF -> {
                val twoSqrtAAlpha = 2.0f * sqrt(A) * alpha
                val b0 = A * ((A + 1.0f) + (A - 1.0f) * cosOmega + twoSqrtAAlpha)
                val b1 = -2.0f * A * ((A - 1.0f) + (A + 1.0f) * cosOmega)
                val b2 = A * ((A + 1.0f) + (A - 1.0f) * cosOmega - twoSqrtAAlpha)
                val a0 = (A + 1.0f) - (A - 1.0f) * cosOmega + twoSqrtAAlpha
                val a1 = 2.0f * ((A - 1.0f) - (A + 1.0f) * cosOmega)
                val a2 = (A + 1.0f) - (A - 1.0f) * cosOmega - twoSqrtAAlpha

                setCoefficients(b0, b1, b2, a0, a1, a2)
            }
        }
    }

    private fun setCoefficients(b0: Float, b1: Float, b2: Float, a0: Float, a1: Float, a2: Float) {
        val normalizationFactor = 1.0f / a0
        this.b0 = b0 * normalizationFactor
        this.b1 = b1 * normalizationFactor
        this.b2 = b2 * normalizationFactor
        this.a1 = a1 * normalizationFactor
        this.a2 = a2 * normalizationFactor
    }

    fun processLeft(input: Float): Float {
        // Transposed direct form II: the output needs only the current input and s1, then both
        // states advance for the next call.
        val output = input * b0 + s1L
        s1L = input * b1 - output * a1 + s2L
        s2L = input * b2 - output * a2
        return output
    }

    fun processRight(input: Float): Float {
        val output = input * b0 + s1R
        s1R = input * b1 - output * a1 + s2R
        s2R = input * b2 - output * a2
        return output
    }

    /**
     * Clears only the history; the coefficients from the last setGain remain in effect.
     */
    fun reset() {
        s1L = 0.0f
        s2L = 0.0f
        s1R = 0.0f
        s2R = 0.0f
    }
}
