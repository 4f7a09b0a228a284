/*
 * Shows a chart track's details in a dialog. It first builds label and value pairs, dropping any
 * field with nothing to show, and then lays out the artwork, an optional chart badge, the title
 * and artist, one row per detail, and the buttons. Unlike the list dialogs, it keeps the
 * platform's default dialog width and fills it. Whether onPlay is given decides which buttons
 * appear, and both action buttons end with onDismiss.
 */
package com.example.core.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import com.example.domain.model.Track
import com.example.ui.theme.gammaPrimary
import com.example.ui.theme.gammaSurface
import com.example.ui.theme.gammaTertiary
import com.example.ui.theme.gammaTextMuted
import com.example.ui.theme.gammaTextPrimary
import com.example.ui.theme.gammaTextSecondary

/**
 * The details of a daily chart [track]: rank and note, album, genre, length, tuning and plays.
 * With [onPlay] it offers "Play Song" (play, then close) and "Close"; without, only "Got it".
 *
 * The button contents are the shared lambdas of `ComposableSingletons$GammaDailyChartInfoDialogKt`.
 */
@Composable
fun GammaDailyChartInfoDialog(
    track: Track,
    onDismiss: () -> Unit,
    onPlay: (() -> Unit)? = null,
) {
    // listOfNotNull drops each null entry; takeIf turns a blank album or genre and a zero or
    // negative length into null. Tuning always shows. A length of 245 seconds gives "4:05". Plays
    // use the default locale's grouping, so 1234567 becomes "1,234,567" in English, and a null
    // playCount leaves the row out.
    val details = listOfNotNull(
        track.albumTitle.takeIf { it.isNotBlank() }?.let { "Album" to it },
        track.genre.takeIf { it.isNotBlank() }?.let { "Genre" to it },
        track.durationSeconds.takeIf { it > 0 }?.let { "Duration" to "%d:%02d".format(it / 60, it % 60) },
        "Tuning" to "${track.audioFrequencyHz} Hz",
        track.playCount?.let { "Plays" to "%,d".format(it) }
    )
    // With default DialogProperties the platform sets the width, and the column's fillMaxWidth
    // fills that width.
    Dialog(onDismissRequest = onDismiss) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(20.dp))
                .background(gammaSurface)
                .padding(20.dp)
                .testTag("daily_chart_info_dialog"),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The artwork is larger than on the cards and has a border, since it is the dialog's
            // main picture.
            GammaArtwork(track.artworkUrl, track.title, Modifier.size(120.dp), RoundedCornerShape(16.dp), bordered = true)
            Spacer(Modifier.height(12.dp))
            // The badge appears only when a note exists; the rank is put in front only when
            // chartPosition is not null, e.g. 3 and "Rising" give "#3 · Rising".
            track.chartCategoryNote?.let { note ->
                Text(
                    text = track.chartPosition?.let { "#$it · $note" } ?: note,
                    color = gammaTertiary,
                    fontSize = 11.sp,
                    fontWeight = FontWeight.Bold,
                    modifier = Modifier
                        .clip(RoundedCornerShape(6.dp))
                        .background(gammaTertiary.copy(alpha = 0.15f))
                        .padding(horizontal = 8.dp, vertical = 2.dp)
                )
                Spacer(Modifier.height(8.dp))
            }
            // The title is centred because it may wrap onto several lines; the artist line below
            // is centred by the column's alignment.
            Text(
                text = track.title,
                color = gammaTextPrimary,
                style = MaterialTheme.typography.titleLarge.copy(fontWeight = FontWeight.Bold),
                textAlign = TextAlign.Center
            )
            Text(text = track.artist, color = gammaTextSecondary, style = MaterialTheme.typography.bodyMedium)
            Spacer(Modifier.height(12.dp))
            // Each pair is split into label and value; the fixed 80 dp label column keeps all the
            // values starting at the same x.
            details.forEach { (label, value) ->
                Row(Modifier.fillMaxWidth().padding(vertical = 2.dp)) {
                    Text(label, color = gammaTextMuted, style = MaterialTheme.typography.bodySmall, modifier = Modifier.width(80.dp))
                    Text(value, color = gammaTextPrimary, style = MaterialTheme.typography.bodySmall)
                }
            }
            Spacer(Modifier.height(16.dp))
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The same black-on-primary colours are used for whichever filled button this
                // branch shows.
                val colors = ButtonDefaults.buttonColors(containerColor = gammaPrimary, contentColor = Color.Black)
                // A nullable onPlay is narrowed here, so it can be called directly inside the
                // click lambda.
                if (onPlay != null) {
                    TextButton(onClick = onDismiss, content = `ComposableSingletons$GammaDailyChartInfoDialogKt`.closeLabel)
                    Spacer(Modifier.width(8.dp))
                    // The play callback runs before onDismiss, so playback is requested while the
                    // dialog is still shown.
                    Button(
                        onClick = {
                            onPlay()
                            onDismiss()
                        },
                        colors = colors,
                        content = `ComposableSingletons$GammaDailyChartInfoDialogKt`.playSongLabel
                    )
                } else {
                    Button(onClick = onDismiss, colors = colors, content = `ComposableSingletons$GammaDailyChartInfoDialogKt`.gotItLabel)
                }
            }
        }
    }
}
