/*
 * Draws a media seek bar as an upward arc on a Compose Canvas, with a filled progress segment, a
 * glowing thumb and elapsed/remaining time labels underneath. The caller supplies positionMs, but
 * while a finger is down, local drag state takes over so the thumb follows the touch. During that
 * time onSeek fires on press, during movement when at least 45 ms have passed since the last call,
 * and once more on release. The pointer handler and the draw block both map x to progress through
 * the same horizontal padding, so a touch lands where the thumb is drawn. curvePoint places the
 * fill end and thumb on the arc, and formatTimeMs renders the labels.
 */
package com.example.core.ui

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.ui.theme.gammaGlowCyan
import com.example.ui.theme.gammaPrimary
import com.example.ui.theme.gammaSecondary
import com.example.ui.theme.gammaTextMuted
import com.example.ui.theme.gammaTextSecondary

@Composable
fun GammaCurvedWaveformSeekbar(
    positionMs: Long,
    durationMs: Long,
    onSeek: (Long) -> Unit,
    modifier: Modifier = Modifier,
) {
    val density = LocalDensity.current
    // Durations below one second are raised to 1000 ms, so progress never divides by zero; with
    // durationMs 0 and positionMs 500 the bar shows half.
    val safeDuration = durationMs.coerceAtLeast(1_000L)
    // pointerInput is keyed on Unit, so its coroutine is not restarted on recomposition; these
    // updated states let it read the latest duration and callback.
    val currentDuration by rememberUpdatedState(safeDuration)
    val currentOnSeek by rememberUpdatedState(onSeek)
    var isDragging by remember { mutableStateOf(false) }
    var dragProgress by remember { mutableFloatStateOf(0f) }
    var trackWidthPx by remember { mutableFloatStateOf(0f) }

    // Example: 30_000 ms of 120_000 gives 0.25; positions past the end clamp to 1.
    val playbackProgress = (positionMs.toFloat() / safeDuration.toFloat()).coerceIn(0f, 1f)
    val visualProgress = if (isDragging) dragProgress else playbackProgress
    // While dragging, the label follows the finger rather than the player: progress 0.5 of 120_000
    // ms shows 60_000, "1:00".
    val displayPositionMs = if (isDragging) {
        (visualProgress * safeDuration).toLong()
    } else {
        positionMs
    }

    // The thumb radius, in dp, animates from 6 to 8 over 150 ms while pressed and back on release.
    val thumbRadiusTarget = if (isDragging) 8f else 6f
    val thumbRadiusDp = animateFloatAsState(
        targetValue = thumbRadiusTarget,
        animationSpec = tween(durationMillis = 150),
        label = "thumbRadius",
    )

    val horizontalPadding = 16.dp
    // Pixel values are computed once per composition and captured by both the gesture and the draw
    // lambdas.
    val paddingPx = with(density) { horizontalPadding.toPx() }
    val curveHeightPx = with(density) { 10.dp.toPx() }
    val strokeWidthPx = with(density) { 5.dp.toPx() }

    Column(
        modifier = modifier
            .fillMaxWidth()
            .testTag("curved_waveform_seekbar"),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Canvas(
            modifier = Modifier
                .fillMaxWidth()
                .height(36.dp)
                .pointerInput(Unit) {
                    awaitEachGesture {
                        // requireUnconsumed = false lets a press start a seek even if another
                        // handler already consumed the down event.
                        val down = awaitFirstDown(requireUnconsumed = false)
                        trackWidthPx = size.width.toFloat()
                        // Width comes from the current size on each gesture; the floor of 1 avoids
                        // dividing by zero when the track is no wider than its padding.
                        val usableWidth = (trackWidthPx - paddingPx * 2f).coerceAtLeast(1f)

                        // Example: width 400 px, padding 40 px gives usable 320; x = 200 maps to
                        // 0.5, and x = 20 clamps to 0.
                        fun progressAt(x: Float): Float =
                            ((x - paddingPx) / usableWidth).coerceIn(0f, 1f)

                        isDragging = true
                        dragProgress = progressAt(down.position.x)
                        down.consume()
                        // A plain tap seeks immediately, before any movement.
                        currentOnSeek((dragProgress * currentDuration).toLong())

                        // Only the pointer that started the gesture is followed; other fingers are
                        // ignored.
                        val pointerId = down.id
                        var lastEmitAt = System.currentTimeMillis()
                        var shouldContinue = true

                        while (shouldContinue) {
                            val event = awaitPointerEvent()
                            val change = event.changes.firstOrNull { it.id == pointerId }
                            // The drag ends when that pointer is lifted or no longer appears in
                            // the event.
                            if (change == null || !change.pressed) {
                                change?.consume()
                                shouldContinue = false
                                continue
                            }

                            dragProgress = progressAt(change.position.x)
                            change.consume()

                            // Throttle seek callbacks while dragging
                            val now = System.currentTimeMillis()
                            // Example: press at t = 0 and moves at 16, 32 and 48 ms emit only at
                            // 48, since that is the first to reach 45 ms.
                            if (now - lastEmitAt >= 45L) {
                                currentOnSeek((dragProgress * currentDuration).toLong())
                                lastEmitAt = now
                            }
                        }

                        isDragging = false
                        // A final seek at the release position delivers the last value even if the
                        // throttle skipped it.
                        currentOnSeek((dragProgress * currentDuration).toLong())
                    }
                },
        ) {
            trackWidthPx = size.width
            val canvasHeight = size.height
            val startX = paddingPx
            val endX = size.width - paddingPx
            val usableWidth = (endX - startX).coerceAtLeast(1f)
            val midX = (startX + endX) / 2f
            // On the 36 dp canvas the baseline sits near 26 dp down, leaving room above for the
            // arc and the thumb glow.
            val baselineY = canvasHeight * 0.72f
            // The control point is twice the curve height above the baseline because a quadratic
            // Bezier's peak reaches only half its control offset, so the arc rises exactly
            // curveHeightPx.
            val controlY = baselineY - (curveHeightPx * 2f)

            val trackPath = Path().apply {
                moveTo(startX, baselineY)
                quadraticBezierTo(midX, controlY, endX, baselineY)
            }

            drawPath(
                path = trackPath,
                color = Color(0xFF232136),
                style = Stroke(
                    width = strokeWidthPx,
                    cap = StrokeCap.Round,
                ),
            )

            // Below 0.2 % progress no fill stroke is drawn, leaving only the thumb at the start.
            if (visualProgress > 0.002f) {
                val fillEndX = startX + (usableWidth * visualProgress)
                val fillEndY = curvePoint(startX, usableWidth, baselineY, curveHeightPx, visualProgress).y

                val progressPath = Path().apply {
                    moveTo(startX, baselineY)
                    // Moving the control point toward the full curve's control by the progress
                    // fraction is the de Casteljau split, so the partial path lies exactly on the
                    // track.
                    val partialControlX = startX + ((midX - startX) * visualProgress)
                    val partialControlY = baselineY + ((controlY - baselineY) * visualProgress)
                    quadraticBezierTo(
                        partialControlX,
                        partialControlY,
                        fillEndX,
                        fillEndY,
                    )
                }

                // The wider translucent stroke is drawn first so the gradient stroke on top shows
                // a glow around it.
                drawPath(
                    path = progressPath,
                    color = gammaGlowCyan.copy(alpha = 0.22f),
                    style = Stroke(
                        width = strokeWidthPx * 2.2f,
                        cap = StrokeCap.Round,
                    ),
                )

                drawPath(
                    path = progressPath,
                    brush = Brush.horizontalGradient(
                        colors = listOf(gammaPrimary, gammaSecondary),
                        startX = startX,
                        endX = endX,
                    ),
                    style = Stroke(
                        width = strokeWidthPx,
                        cap = StrokeCap.Round,
                    ),
                )
            }

            val thumbCenter = curvePoint(startX, usableWidth, baselineY, curveHeightPx, visualProgress)
            // The animated dp radius is read in the draw block, so animation frames redraw the
            // thumb.
            val thumbRadius = with(density) { thumbRadiusDp.value.dp.toPx() }

            // Glow, body and white core are drawn in that order, each over the previous one.
            drawCircle(
                brush = Brush.radialGradient(
                    colors = listOf(
                        gammaGlowCyan.copy(alpha = 0.55f),
                        Color.Transparent,
                    ),
                    center = thumbCenter,
                    radius = thumbRadius * 2.4f,
                ),
                radius = thumbRadius * 2.4f,
                center = thumbCenter,
            )

            drawCircle(
                color = gammaPrimary,
                radius = thumbRadius,
                center = thumbCenter,
            )

            drawCircle(
                color = Color.White,
                radius = thumbRadius * 0.42f,
                center = thumbCenter,
            )
        }

        Spacer(modifier = Modifier.height(4.dp))

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = horizontalPadding),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Clamped at zero, so a position past the duration shows "-0:00" rather than a
            // negative time.
            val remainingMs = (safeDuration - displayPositionMs).coerceAtLeast(0L)
            val timeStyle = MaterialTheme.typography.labelSmall.copy(
                fontSize = 12.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = FontFamily.Monospace,
            )
            Text(
                text = formatTimeMs(displayPositionMs),
                color = if (isDragging) gammaPrimary else gammaTextSecondary,
                style = timeStyle.copy(fontWeight = FontWeight.SemiBold),
                textAlign = TextAlign.Start,
                maxLines = 1,
                softWrap = false,
                modifier = Modifier.widthIn(min = 52.dp),
            )
            Text(
                text = "-${formatTimeMs(remainingMs)}",
                color = gammaTextMuted,
                style = timeStyle,
                textAlign = TextAlign.End,
                maxLines = 1,
                softWrap = false,
                modifier = Modifier.widthIn(min = 52.dp),
            )
        }
    }
}

// Point on the parabola approximating the quadratic curve at the given progress
private fun curvePoint(
    startX: Float,
    usableWidth: Float,
    baselineY: Float,
    curveHeight: Float,
    progress: Float,
): Offset {
    // Clamping keeps the point on the visible arc for out-of-range input.
    val safeProgress = progress.coerceIn(0f, 1f)
    val x = startX + (usableWidth * safeProgress)
    // The control point lies at the horizontal midpoint, so the Bezier's x is linear in t and its
    // y equals this formula; p = 0.5 gives baseline minus curveHeight.
    val y = baselineY - (4f * curveHeight * safeProgress * (1f - safeProgress))
    return Offset(x, y)
}

private fun formatTimeMs(ms: Long): String {
    // Negative input clamps to zero; sub-second remainders are dropped by the integer division.
    val totalSec = (ms / 1000L).coerceAtLeast(0L)
    val hours = totalSec / 3600L
    val minutes = (totalSec % 3600L) / 60L
    val seconds = totalSec % 60L
    // Example: 3_725_000 ms is 3725 s, giving "1:02:05"; 65_000 ms has no hours and gives "1:05".
    return when {
        hours > 0L -> String.format("%d:%02d:%02d", hours, minutes, seconds)
        else -> String.format("%d:%02d", minutes, seconds)
    }
}
