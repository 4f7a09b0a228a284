/*
 * Decodes and plays one WAV file at a time. play() ends any running Session and starts a new
 * thread, which opens the file, reads its header and streams blocks of samples through the
 * equalizer into a streaming AudioTrack. The caller only sets volatile fields: the paused flag,
 * the seek request, the stop flag, the ducking volume and the preset. The playback thread reads
 * these once per block. A paused thread waits on a lock until unpause or finish wakes it, and a
 * stopped session reports no callbacks.
 */
package com.example.core.media

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioFormat
import android.media.AudioTrack
import android.net.Uri
import android.os.ParcelFileDescriptor
import com.example.domain.model.TuningPreset
import java.io.IOException
import java.io.RandomAccessFile
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.channels.FileChannel

/**
 * Plays local 16-bit PCM WAV files (a file path or a file:/content: uri) on an AudioTrack, through
 * the preset's equalizer and the ducking volume. Each file plays on its own thread; the callbacks
 * come from that thread.
 */
class LocalAudioEngine(
    private val context: Context,
    private val onProgress: (positionMs: Long, durationMs: Long) -> Unit,
    private val onCompletion: () -> Unit,
    private val onError: (String) -> Unit
) {
    /** 1.0 is full volume; the sleep timer lowers it to fade out. */
    @Volatile var volume = 1.0f
        private set
    @Volatile private var preset = TuningPreset.NATURAL
    /**
     * The running playback thread, or null after stop.
     */
    private var session: Session? = null

    fun setVolumeDucking(fraction: Float) {
        volume = fraction
    }

    /** Takes effect from the next buffer. */
    fun setPreset(preset: TuningPreset) {
        this.preset = preset
    }

    fun play(uri: String) {
        // Stopping first means a new file never plays over the old one; the old thread ends after
        // its current block and reports nothing.
        stop()
        session = Session(uri).also { it.start() }
    }

    fun pause() {
        // Only sets the flag; the thread pauses the AudioTrack when it next checks, at most one
        // block later.
        session?.paused = true
    }

    fun resume() {
        session?.unpause()
    }

    fun seekTo(positionMs: Long) {
        // Stored for the thread to take at its next block; a second call before then replaces the
        // first.
        session?.seekRequestMs = positionMs
    }

    fun stop() {
        session?.finish()
        session = null
    }

    private inner class Session(private val uri: String) : Thread("GammaAudio") {
        private val lock = Object()
        @Volatile var paused = false
        @Volatile var seekRequestMs = -1L
        @Volatile private var stopped = false

        fun unpause() {
            synchronized(lock) {
                paused = false
                // Notifying under the lock pairs with the wait in playWav; the waiter rechecks its
                // condition, so a spurious wakeup just waits again.
                lock.notifyAll()
            }
        }

        fun finish() {
            synchronized(lock) {
                // Also wakes a paused thread so that it can leave the loop.
                stopped = true
                lock.notifyAll()
            }
        }

        override fun run() {
            try {
                // use closes the channel, and with it the file descriptor, even when playback
                // throws.
                openChannel().use { playWav(it) }
                // Completion is reported only for a session that ran to the end of its data, not
                // for one that was stopped.
                if (!stopped) onCompletion()
            } catch (e: Exception) {
                if (!stopped) onError(e.message ?: "Cannot play $uri")
            }
        }

        /** A file path or file: uri is read directly; other uris through the content resolver. */
        private fun openChannel(): FileChannel {
            val parsed = Uri.parse(uri)
            // A plain path such as /music/a.wav has no scheme and is opened as a file.
            return if (parsed.scheme == null || parsed.scheme == "file") {
                RandomAccessFile(parsed.path ?: uri, "r").channel
            } else {
                val pfd = context.contentResolver.openFileDescriptor(parsed, "r") ?: throw IOException("Cannot open $uri")
                ParcelFileDescriptor.AutoCloseInputStream(pfd).channel
            }
        }

        private fun playWav(channel: FileChannel) {
            val wav = WavHeader.read(channel)
            val frameBytes = wav.channels * 2
            val totalFrames = wav.dataSize / frameBytes
            // Example: 44,100 Hz stereo with 1,764,000 data bytes gives 4-byte frames, 441,000
            // frames and 10,000 ms.
            val durationMs = totalFrames * 1000 / wav.sampleRate
            val mask = if (wav.channels == 1) AudioFormat.CHANNEL_OUT_MONO else AudioFormat.CHANNEL_OUT_STEREO
            val minBuffer = AudioTrack.getMinBufferSize(wav.sampleRate, mask, AudioFormat.ENCODING_PCM_16BIT)
            val audioTrack = AudioTrack.Builder()
                .setAudioAttributes(
                    AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_MEDIA)
                        .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                        .build()
                )
                .setAudioFormat(
                    AudioFormat.Builder()
                        .setEncoding(AudioFormat.ENCODING_PCM_16BIT)
                        .setSampleRate(wav.sampleRate)
                        .setChannelMask(mask)
                        .build()
                )
                .setBufferSizeInBytes(maxOf(minBuffer, 8192))
                .setTransferMode(AudioTrack.MODE_STREAM)
                .build()
            val equalizer = PresetEqualizer(wav.sampleRate)
            var appliedPreset = preset
            equalizer.setPreset(appliedPreset)
            // Each block holds 4,096 frames: 16,384 bytes in stereo, or about 93 ms at 44,100 Hz.
            val bytes = ByteBuffer.allocate(4096 * frameBytes).order(ByteOrder.LITTLE_ENDIAN)
            val pcm = ShortArray(4096 * wav.channels)
            var frame = 0L
            try {
                audioTrack.play()
                while (!stopped) {
                    if (paused) {
                        audioTrack.pause()
                        // Sleeps here until unpause or finish; the track restarts only if playback
                        // was not stopped in the meantime.
                        synchronized(lock) { while (paused && !stopped) lock.wait() }
                        if (!stopped) audioTrack.play()
                        continue
                    }
                    val seek = seekRequestMs
                    if (seek >= 0) {
                        seekRequestMs = -1L
                        // Milliseconds to frames, clamped to the file: 2,500 ms at 44,100 Hz is
                        // frame 110,250; a seek past the end sets frame to totalFrames, which ends
                        // the loop as a completion.
                        frame = (seek * wav.sampleRate / 1000).coerceIn(0L, totalFrames)
                        // Drops audio that is already queued, so the new position is heard at
                        // once.
                        audioTrack.flush()
                    }
                    val framesLeft = totalFrames - frame
                    if (framesLeft <= 0) break
                    bytes.clear()
                    // The last block is cut to the frames left, so no bytes after the data chunk
                    // are played.
                    bytes.limit(minOf(bytes.capacity().toLong(), framesLeft * frameBytes).toInt())
                    var at = wav.dataStart + frame * frameBytes
                    while (bytes.hasRemaining()) {
                        // Positional reads leave the channel position alone; the loop repeats
                        // until the block is full or the file ends.
                        val read = channel.read(bytes, at)
                        if (read < 0) break
                        at += read
                    }
                    bytes.flip()
                    // Counts samples, not frames; a partial frame at a short end of file is
                    // dropped.
                    val count = (bytes.remaining() / frameBytes) * wav.channels
                    if (count == 0) break
                    bytes.asShortBuffer().get(pcm, 0, count)
                    if (preset != appliedPreset) {
                        appliedPreset = preset
                        equalizer.setPreset(appliedPreset)
                    }
                    equalizer.process(pcm, count, wav.channels, volume)
                    // In streaming mode this write blocks until the track has taken the data,
                    // which paces the loop at playback speed.
                    audioTrack.write(pcm, 0, count)
                    frame += count / wav.channels
                    // Reported after every block, about every 93 ms at 44,100 Hz.
                    onProgress(frame * 1000 / wav.sampleRate, durationMs)
                }
            } finally {
                // Runs on stop, end and error alike, so the AudioTrack is always released.
                audioTrack.stop()
                audioTrack.release()
            }
        }
    }

    /** Where the samples of a PCM WAV file are, and how they are laid out. */
    private class WavHeader(val channels: Int, val sampleRate: Int, val dataStart: Long, val dataSize: Long) {
        companion object {
            fun read(channel: FileChannel): WavHeader {
                val head = ByteBuffer.allocate(12).order(ByteOrder.LITTLE_ENDIAN)
                channel.read(head, 0)
                // A WAV file starts with RIFF, then a 4-byte size, then WAVE.
                if (String(head.array(), 0, 4) != "RIFF" || String(head.array(), 8, 4) != "WAVE") {
                    throw IOException("Not a WAV file")
                }
                var at = 12L
                var channels = 0
                var sampleRate = 0
                var bits = 0
                val chunk = ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN)
                while (at + 8 <= channel.size()) {
                    chunk.clear()
                    channel.read(chunk, at)
                    val id = String(chunk.array(), 0, 4)
                    // Chunk sizes are unsigned 32-bit, so the mask keeps sizes above 2 GB from
                    // turning negative.
                    val size = chunk.getInt(4).toLong() and 0xFFFFFFFFL
                    if (id == "fmt ") {
                        val fmt = ByteBuffer.allocate(16).order(ByteOrder.LITTLE_ENDIAN)
                        channel.read(fmt, at + 8)
                        // Format tag 1 is uncompressed PCM; channels, sample rate and bits per
                        // sample sit at offsets 2, 4 and 14 of the fmt body.
                        if (fmt.getShort(0).toInt() != 1) throw IOException("Only PCM WAV files are supported")
                        channels = fmt.getShort(2).toInt()
                        sampleRate = fmt.getInt(4)
                        bits = fmt.getShort(14).toInt()
                    } else if (id == "data") {
                        // A data chunk that comes before fmt leaves bits at 0 and is rejected
                        // here.
                        if (bits != 16 || channels !in 1..2) throw IOException("Only 16-bit mono or stereo WAV files are supported")
                        // Samples start right after the chunk header, and the size is capped at
                        // what the file really holds.
                        return WavHeader(channels, sampleRate, at + 8, minOf(size, channel.size() - at - 8))
                    }
                    // A chunk of odd size is followed by a pad byte: a 25-byte chunk at offset 36
                    // puts the next chunk at 36 + 8 + 25 + 1 = 70.
                    at += 8 + size + (size and 1L)
                }
                throw IOException("WAV file has no data")
            }
        }
    }
}
