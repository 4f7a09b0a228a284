/*
 * Renders the full-screen player from PlayerViewModel's playback and lyrics flows, recomposing on
 * every emission. PlayerScreen builds one lazy list of keyed items: header, artwork, title, seek
 * bar, controls, lyrics bar, presets and queue. It layers the lyrics sheet over that list in a
 * Box, and places the timer and specs dialogs after the Box. Three local flags decide which
 * overlays appear. Every user action goes straight to the view model, and its new state comes back
 * as a fresh playback value. The private composables below take that state as parameters and hold
 * none of their own, apart from the timer dialog's minute count and the sheet's scroll state.
 */
package com.example.feature.player

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MusicNote
import androidx.compose.material.icons.filled.Pause
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.Timer
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.FilledIconButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.example.core.ui.GammaArtwork
import com.example.core.ui.GammaCurvedWaveformSeekbar
import com.example.data.provider.TrackDetailsInfo
import com.example.data.provider.TrackLyrics
import com.example.domain.model.PlaybackState
import com.example.domain.model.Track
import com.example.domain.model.TuningPreset
import com.example.ui.theme.gammaBackground
import com.example.ui.theme.gammaError
import com.example.ui.theme.gammaPrimary
import com.example.ui.theme.gammaSurfaceElevated
import com.example.ui.theme.gammaSurfaceHighlight
import com.example.ui.theme.gammaTextMuted
import com.example.ui.theme.gammaTextPrimary
import com.example.ui.theme.gammaTextSecondary

/**
 * The Player over the app: artwork, seek bar and controls, the mini lyrics bar, tuning presets and
 * the queue; the sleep timer, track specs and the synced lyrics sheet open from it.
 */
@Composable
fun PlayerScreen(
    viewModel: PlayerViewModel,
    onCollapse: () -> Unit,
    modifier: Modifier = Modifier
) {
    // playback is the single source for track, queue, position and the timer, buffering and error
    // flags. Every emission, including position updates, recomposes this function and recomputes
    // the active lyric index.
    val playback by viewModel.playbackState.collectAsState()
    val lyrics by viewModel.lyrics.collectAsState()
    // The overlay flags live in remember rather than in the view model, so they start false again
    // whenever PlayerScreen re-enters composition.
    var showLyrics by remember { mutableStateOf(false) }
    var showTimer by remember { mutableStateOf(false) }
    var showSpecs by remember { mutableStateOf(false) }
    val track = playback.currentTrack
    val queue = playback.queue
    // Built once per composition lifetime. The array is typed Any?, so the preset key lambda below
    // casts each entry back to TuningPreset to read its name.
    val presets: Array<Any?> = remember { TuningPreset.entries.toTypedArray() }
    // indexOfLast picks the last line whose start is at or before the position. With lines at 0,
    // 5000 and 9000 ms and the position at 6000, the result is 1. The result is -1 before the
    // first line, while lyrics are null, and when there are no lines.
    val activeLyricIndex = lyrics?.lines.orEmpty().indexOfLast { it.timeMs <= playback.positionMs }
    // While the sheet is open, back only closes it. When the sheet is closed the handler is
    // disabled, so back reaches whatever handles it outside this screen.
    BackHandler(enabled = showLyrics) { showLyrics = false }

    // The Box lets the lyrics sheet, composed after the list, cover the whole list.
    Box(modifier.fillMaxSize().background(gammaBackground)) {
        LazyColumn(Modifier.fillMaxSize().testTag("player_list"), contentPadding = PaddingValues(16.dp)) {
            // The top row shows even when nothing plays. The timer and specs buttons are disabled
            // then, since both act on a current track.
            item(key = "top") {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    IconButton(onClick = onCollapse, content = collapseIcon)
                    Text(
                        "Now Playing", color = gammaTextSecondary, style = MaterialTheme.typography.titleSmall,
                        modifier = Modifier.weight(1f).padding(start = 8.dp)
                    )
                    // The icon turns to the primary colour while a sleep timer runs. That same
                    // flag later decides which timer dialog opens.
                    IconButton(onClick = { showTimer = true }, enabled = track != null) {
                        Icon(
                            Icons.Default.Timer, contentDescription = "Sleep timer",
                            tint = if (playback.isSleepTimerActive) gammaPrimary else gammaTextSecondary
                        )
                    }
                    // Details are requested as the dialog opens. loadTrackDetails resets them to
                    // null first, so the dialog begins with a spinner.
                    IconButton(
                        onClick = { showSpecs = true; viewModel.loadTrackDetails() },
                        enabled = track != null,
                        content = trackSpecsIcon
                    )
                }
            }
            // With no track, the list ends after the top row and this message. Returning here also
            // lets the items below treat track as non-null.
            if (track == null) {
                item(key = "empty") {
                    Text("Nothing is playing", color = gammaTextSecondary, modifier = Modifier.padding(vertical = 32.dp))
                }
                return@LazyColumn
            }
            // The artwork gets a border only while playback is playing.
            item(key = "artwork") {
                GammaArtwork(
                    track.artworkUrl, track.title,
                    Modifier.fillMaxWidth().aspectRatio(1f).padding(horizontal = 24.dp, vertical = 8.dp),
                    RoundedCornerShape(24.dp), bordered = playback.isPlaying
                )
            }
            item(key = "title") { TrackTitle(track, playback) }
            item(key = "seek") {
                // Position and duration are read on every recomposition. A position chosen on the
                // bar goes straight to seekTo.
                GammaCurvedWaveformSeekbar(playback.positionMs, playback.durationMs, viewModel::seekTo)
            }
            item(key = "controls") { Controls(playback, viewModel) }
            item(key = "lyrics_bar") {
                // The mini bar gets the same activeLyricIndex as the sheet, so both refer to the
                // same line.
                GammaMiniSyncedLyricsBar(lyrics, activeLyricIndex, onClick = { showLyrics = true })
            }
            item(key = "presets") {
                Column(Modifier.padding(top = 16.dp)) {
                    Text("Tuning", color = gammaTextPrimary, fontWeight = FontWeight.Bold)
                    Spacer(Modifier.height(8.dp))
                    LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        // Presets are keyed by enum name, which is unique per entry. Each item
                        // gets the whole array and its index, plus playback and the view model.
                        items(presets.size, ItemKey({ (it as TuningPreset).name }, presets), ItemContentType(NullItemContentType, presets)) {
                            PresetItem(presets, it, playback, viewModel)
                        }
                    }
                }
            }
            // The count in the header is the full queue size, current track included.
            item(key = "queue_header") {
                Text(
                    "Up Next · ${queue.size}", color = gammaTextPrimary, fontWeight = FontWeight.Bold,
                    modifier = Modifier.padding(top = 20.dp, bottom = 8.dp)
                )
            }
            // Keys join index and track id, so they stay unique even if one track id appears
            // twice: [A, B, A] gives 0:A, 1:B and 2:A. A row is current when its index equals
            // playback.currentIndex. Only the row at lastIndex is flagged as last.
            items(queue.size, IndexedItemKey({ i, t -> "$i:${(t as Track).id}" }, queue), IndexedItemNullType(queue)) { i ->
                QueueRow(queue[i], i, i == playback.currentIndex, i == queue.lastIndex, viewModel)
            }
        }
        // The sheet is composed inside the Box after the list, so it sits on top. It gets the same
        // active index and position as the mini bar, and clearing showLyrics is its close action.
        if (showLyrics) {
            GammaSyncedLyricsSheet(track, lyrics, activeLyricIndex, playback.positionMs, viewModel::seekTo) { showLyrics = false }
        }
    }

    // Both timer dialogs need a current track, which matches the enabled state of the timer
    // button.
    if (showTimer && track != null) {
        // A running timer opens the status dialog; otherwise the minute picker opens. Starting a
        // timer also clears showTimer in the same click.
        if (playback.isSleepTimerActive) {
            ActiveSleepTimerDialog(playback, viewModel, onDismiss = { showTimer = false })
        } else {
            CustomSleepTimerDialog(
                onStart = { viewModel.startSleepTimer(it); showTimer = false },
                onDismiss = { showTimer = false }
            )
        }
    }
    // trackDetails is collected only while this dialog shows. Details whose trackId differs from
    // the current track's id are passed as null, so after a track change the dialog shows a
    // spinner rather than the old track's specs.
    if (showSpecs) {
        val details by viewModel.trackDetails.collectAsState()
        TrackSpecsDialog(details?.takeIf { it.trackId == track?.id }, onDismiss = { showSpecs = false })
    }
}

/**
 * Centered title block: up to two lines of title, then one line of artist. The sleep line appears
 * only while sleepTimerRemaining is non-null, and its wording switches during the fade. For
 * example, 95 seconds reads "Sleep in 1:35".
 */
@Composable
private fun TrackTitle(track: Track, playback: PlaybackState) {
    Column(Modifier.fillMaxWidth().padding(vertical = 12.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        Text(
            track.title, color = gammaTextPrimary, style = MaterialTheme.typography.headlineSmall,
            fontWeight = FontWeight.Bold, maxLines = 2, overflow = TextOverflow.Ellipsis
        )
        Text(track.artist, color = gammaTextSecondary, style = MaterialTheme.typography.titleMedium, maxLines = 1)
        playback.sleepTimerRemaining?.let {
            Text(
                if (playback.isFadingOut) "Fading out… ${formatSeconds(it)}" else "Sleep in ${formatSeconds(it)}",
                color = gammaPrimary, style = MaterialTheme.typography.labelMedium
            )
        }
        // A playback error, when present, shows in the error colour below the artist and any timer
        // line.
        playback.error?.let { Text(it, color = gammaError, style = MaterialTheme.typography.bodySmall) }
    }
}

/**
 * Previous, play/pause and next sit in one evenly spaced row, each calling the view model
 * directly.
 */
@Composable
private fun Controls(playback: PlaybackState, viewModel: PlayerViewModel) {
    Row(
        Modifier.fillMaxWidth().padding(vertical = 8.dp),
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.CenterVertically
    ) {
        IconButton(onClick = viewModel::skipPrevious, modifier = Modifier.size(56.dp), content = skipPreviousIcon)
        FilledIconButton(
            onClick = viewModel::togglePlayPause,
            modifier = Modifier.size(72.dp).testTag("player_play_pause"),
            colors = IconButtonDefaults.filledIconButtonColors(containerColor = gammaPrimary)
        ) {
            // While buffering, a spinner replaces the icon. The button stays enabled, so
            // togglePlayPause can still be called.
            if (playback.isBuffering) {
                CircularProgressIndicator(Modifier.size(28.dp), color = gammaBackground, strokeWidth = 3.dp)
            } else {
                // The icon and its content description both follow isPlaying, so the button shows
                // the action a tap would take.
                Icon(
                    if (playback.isPlaying) Icons.Default.Pause else Icons.Default.PlayArrow,
                    contentDescription = if (playback.isPlaying) "Pause" else "Play",
                    modifier = Modifier.size(40.dp), tint = gammaBackground
                )
            }
        }
        IconButton(onClick = viewModel::skipNext, modifier = Modifier.size(56.dp), content = skipNextIcon)
    }
}

/**
 * One queue entry. The row tap and each button get action objects built from the view model and
 * the row's index, so the entry is addressed by position, not by track.
 */
@Composable
private fun QueueRow(track: Track, index: Int, isCurrent: Boolean, isLast: Boolean, viewModel: PlayerViewModel) {
    Row(
        Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .background(if (isCurrent) gammaSurfaceHighlight else Color.Transparent)
            .clickable(onClick = JumpToQueueAction(viewModel, index))
            .padding(start = 8.dp, top = 4.dp, bottom = 4.dp)
            .testTag("queue_item_$index"),
        verticalAlignment = Alignment.CenterVertically
    ) {
        GammaArtwork(track.artworkUrl, null, Modifier.size(40.dp), RoundedCornerShape(8.dp))
        Column(Modifier.weight(1f).padding(start = 12.dp)) {
            // The current entry's title also switches to the primary colour, next to its
            // highlighted background.
            Text(
                track.title, color = if (isCurrent) gammaPrimary else gammaTextPrimary,
                fontWeight = FontWeight.SemiBold, maxLines = 1, overflow = TextOverflow.Ellipsis
            )
            Text(track.artist, color = gammaTextSecondary, style = MaterialTheme.typography.bodySmall, maxLines = 1)
        }
        // Move up is disabled on the first row and move down on the last, so neither is offered
        // where there is no neighbour in that direction.
        IconButton(onClick = MoveQueueItemUpAction(viewModel, index), enabled = index > 0, content = moveUpIcon)
        IconButton(onClick = MoveQueueItemDownAction(viewModel, index), enabled = !isLast, content = moveDownIcon)
        // Remove has no enabled condition, so it is offered on every row, the current one
        // included.
        IconButton(onClick = RemoveQueueItemAction(viewModel, index), content = removeFromQueueIcon)
    }
}

/** The current lyric line and the next one; a tap opens the lyrics sheet. */
@Composable
private fun GammaMiniSyncedLyricsBar(lyrics: TrackLyrics?, activeIndex: Int, onClick: () -> Unit) {
    // Lines default to empty, so the lookups below never see null.
    val lines = lyrics?.lines.orEmpty()
    // Null lyrics mean they are still loading, and an empty list means there are none. Otherwise
    // the text is the active line's, or blank when activeIndex is -1 before the first line.
    val current = when {
        lyrics == null -> "Loading lyrics…"
        lines.isEmpty() -> "No synced lyrics"
        else -> lines.getOrNull(activeIndex)?.text.orEmpty()
    }
    // The next line is at activeIndex + 1, so at -1 it previews the first line. On the last line
    // getOrNull returns null, the text is empty, and the second row is left out.
    val next = lines.getOrNull(activeIndex + 1)?.text.orEmpty()
    Row(
        Modifier
            .fillMaxWidth()
            .padding(top = 8.dp)
            .clip(RoundedCornerShape(16.dp))
            .background(gammaSurfaceElevated)
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 10.dp)
            .testTag("mini_lyrics_bar"),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(Icons.Default.MusicNote, contentDescription = "Lyrics", tint = gammaPrimary, modifier = Modifier.size(20.dp))
        Spacer(Modifier.width(12.dp))
        Column(Modifier.weight(1f)) {
            // AnimatedContent animates only when the text itself changes. Two consecutive lines
            // with identical text therefore swap without a transition.
            AnimatedContent(targetState = current, label = "miniLyricLine", content = currentLyricLineText)
            if (next.isNotEmpty()) AnimatedContent(targetState = next, label = "miniNextLyricLine", content = nextLyricLineText)
        }
    }
}

/** Synced lyrics over the player: the active line follows playback, a tap on a line seeks there. */
@Composable
private fun GammaSyncedLyricsSheet(
    track: Track?,
    lyrics: TrackLyrics?,
    activeIndex: Int,
    positionMs: Long,
    onSeekTo: (Long) -> Unit,
    onClose: () -> Unit
) {
    // The list state is remembered here, so the scroll position survives recomposition and can be
    // driven by the effect below.
    val listState = rememberLazyListState()
    // Keyed on lyrics and activeIndex, the effect restarts on each change of active line or
    // lyrics, cancelling a scroll still in progress. Nothing scrolls while lyrics are null.
    LaunchedEffect(lyrics, activeIndex) {
        if (lyrics != null) scrollToActiveLyric(lyrics, activeIndex, listState)
    }
    Column(
        Modifier
            .fillMaxSize()
            .background(Color(0xF20A0A12))
            // Taps on empty parts of the sheet don't reach the player below.
            .clickable(remember { MutableInteractionSource() }, indication = null) {}
            .padding(16.dp)
            .testTag("lyrics_sheet")
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Column(Modifier.weight(1f)) {
                Text("Lyrics", color = Color.White, style = MaterialTheme.typography.titleLarge, fontWeight = FontWeight.Bold)
                track?.let { Text("${it.title} · ${it.artist}", color = Color(0x99FFFFFF), maxLines = 1, overflow = TextOverflow.Ellipsis) }
            }
            // Besides back, this button is the sheet's only way to close; it calls onClose.
            IconButton(onClick = onClose, content = ComposableSingletonsGammaSyncedLyricsSheetKt.closeIcon)
        }
        Spacer(Modifier.height(12.dp))
        val lines = lyrics?.lines.orEmpty()
        // These are the mini bar's three cases: a spinner while lyrics are null, a message when
        // there are no lines, and otherwise the scrollable list.
        when {
            lyrics == null -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) { CircularProgressIndicator() }
            lines.isEmpty() -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                Text("No synced lyrics for this track", color = Color(0x99FFFFFF))
            }
            else -> LazyColumn(state = listState, verticalArrangement = Arrangement.spacedBy(4.dp)) {
                // Rows are keyed by their index in lines. Each row gets the active index, the
                // position and onSeekTo, so a tapped line can seek.
                items(lines.size, GammaSyncedLyricsItemKey({ i, _ -> i }, lines), GammaSyncedLyricsItemType(lines)) {
                    GammaSyncedLyricsItemContent(lines, activeIndex, lyrics, positionMs, onSeekTo)(this, it)
                }
            }
        }
    }
}

/** "Custom Sleep Timer": minutes in steps of 5 (at least 5), then "Start Timer". */
@Composable
private fun CustomSleepTimerDialog(onStart: (Int) -> Unit, onDismiss: () -> Unit) {
    // The count starts at 30. It lives only in this dialog, so it returns to 30 each time the
    // dialog opens.
    var minutes by remember { mutableIntStateOf(30) }
    AlertDialog(
        onDismissRequest = onDismiss,
        containerColor = gammaSurfaceElevated,
        title = customSleepTimerTitle,
        text = {
            Column(Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
                Text("$minutes min", color = gammaTextPrimary, style = MaterialTheme.typography.headlineMedium, fontWeight = FontWeight.Bold)
                Text("Fades out over the last 30 seconds, then pauses.", color = gammaTextMuted, style = MaterialTheme.typography.bodySmall)
                Row(horizontalArrangement = Arrangement.spacedBy(4.dp)) {
                    // Minus stops at 5, so 10 goes to 5 and 5 stays 5. The plus buttons have no
                    // upper bound, so 30 + 15 + 5 gives 50.
                    TextButton(onClick = { minutes = (minutes - 5).coerceAtLeast(5) }, content = minusFiveMinutesLabel)
                    TextButton(onClick = { minutes += 5 }, content = plusFiveMinutesLabel)
                    TextButton(onClick = { minutes += 15 }, content = plusFifteenMinutesLabel)
                }
            }
        },
        confirmButton = {
            Button(
                onClick = { onStart(minutes) },
                colors = ButtonDefaults.buttonColors(containerColor = gammaPrimary),
                content = startTimerLabel
            )
        },
        dismissButton = { TextButton(onClick = onDismiss, content = cancelCustomTimerLabel) }
    )
}

/** The running timer: time left, "+15 Mins", "Cancel" (stops the timer) and "Done". */
@Composable
private fun ActiveSleepTimerDialog(playback: PlaybackState, viewModel: PlayerViewModel, onDismiss: () -> Unit) {
    // The text re-reads playback on every recomposition, so the countdown updates while the dialog
    // is open. A null remaining time shows 0:00.
    AlertDialog(
        onDismissRequest = onDismiss,
        containerColor = gammaSurfaceElevated,
        title = { Text("Sleep Timer", color = gammaTextPrimary, fontWeight = FontWeight.Bold) },
        text = {
            Text(
                (if (playback.isFadingOut) "Fading out… " else "Pausing in ") + formatSeconds(playback.sleepTimerRemaining ?: 0L),
                color = gammaTextPrimary, style = MaterialTheme.typography.titleMedium
            )
        },
        confirmButton = {
            Row {
                // +15 leaves the dialog open and goes through extendSleepTimer, which restarts the
                // timer with rounded-up minutes.
                TextButton(onClick = { viewModel.extendSleepTimer(15) }, content = extendFifteenMinutesLabel)
                // Done only closes the dialog and leaves the timer running. The dismiss button
                // beside it both cancels the timer and closes the dialog.
                TextButton(onClick = onDismiss, content = doneLabel)
            }
        },
        dismissButton = {
            TextButton(onClick = { viewModel.cancelSleepTimer(); onDismiss() }, content = cancelSleepTimerLabel)
        }
    )
}

/** `TrackInfoProvider`'s details of the current track; [details] is null while they load. */
@Composable
private fun TrackSpecsDialog(details: TrackDetailsInfo?, onDismiss: () -> Unit) {
    // Shows a spinner until the details arrive, then one label and value pair per row.
    AlertDialog(
        onDismissRequest = onDismiss,
        containerColor = gammaSurfaceElevated,
        title = { Text("Track specs", color = gammaTextPrimary, fontWeight = FontWeight.Bold) },
        text = {
            if (details == null) {
                CircularProgressIndicator()
            } else {
                Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
                    // Size is divided by 1,048,576 and shown with two decimals, so 3,145,728 bytes
                    // reads 3.00 MB. A missing size shows Unknown, an empty video id shows None,
                    // and an empty location shows Unknown.
                    listOf(
                        "Title" to details.title,
                        "Artist" to details.artist,
                        "Source" to details.source,
                        "Format" to details.format,
                        "Size" to (details.sizeBytes?.let { "%.2f MB".format(it / 1_048_576.0) } ?: "Unknown"),
                        "Tuning" to "${details.tuningHz} Hz",
                        "Duration" to details.duration,
                        "Video" to details.youtubeVideoId.ifEmpty { "None" },
                        "Location" to details.location.ifEmpty { "Unknown" }
                    ).forEach { (label, value) ->
                        Row {
                            // Labels get a fixed 80 dp width, so the values line up in one column.
                            Text(label, color = gammaTextMuted, modifier = Modifier.width(80.dp))
                            Text(value, color = gammaTextPrimary, maxLines = 2, overflow = TextOverflow.Ellipsis)
                        }
                    }
                }
            }
        },
        confirmButton = { TextButton(onClick = onDismiss) { Text("Close", color = gammaPrimary) } }
    )
}

/**
 * Gives minutes and zero-padded seconds: 125 gives 2:05, and 3600 gives 60:00 because hours are
 * not split out.
 */
private fun formatSeconds(seconds: Long) = "%d:%02d".format(seconds / 60, seconds % 60)
