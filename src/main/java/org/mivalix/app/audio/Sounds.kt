/*
 * Shared playback settings: a 22050 Hz mono 16-bit PCM format and media/music audio attributes,
 * built fresh on each call.
 */
package org.mivalix.app.audio

import android.media.AudioAttributes
import android.media.AudioFormat
import android.media.AudioTrack
import kotlin.math.PI
import kotlin.math.exp
import kotlin.math.sin
import kotlin.random.Random

private const val RATE = 22050

private fun attrs() = AudioAttributes.Builder()
    .setUsage(AudioAttributes.USAGE_MEDIA)
    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
    .build()

private fun format() = AudioFormat.Builder()
    .setSampleRate(RATE)
    .setEncoding(AudioFormat.ENCODING_PCM_16BIT)
    .setChannelMask(AudioFormat.CHANNEL_OUT_MONO)
    .build()

/** The check-in bell: a 1.5 s decaying tone of three partials. */
object Bell {
    private var track: AudioTrack? = null

    fun ring() {
        track?.release()   // the last ring has long ended
        track = play(pcm(1.5) { t ->
            exp(-3 * t) * (sin(2 * PI * 528 * t) + 0.5 * sin(2 * PI * 1056 * t) + 0.25 * sin(2 * PI * 1584 * t)) * 0.3
        }, loop = false)
    }
}

/** Soft rain: low-passed white noise, looped quietly until stop. */
class Rain {
    private var track: AudioTrack? = null

    fun start() {
        var y = 0.0
        track = play(pcm(3.0) { y += 0.1 * (Random.nextDouble(-1.0, 1.0) - y); y * 0.3 }, loop = true)
    }

    fun stop() { track?.run { stop(); release() }; track = null }
}

/** [sec] seconds of 16-bit little-endian samples from [f] (time in s → -1..1). */
private fun pcm(sec: Double, f: (Double) -> Double): ByteArray {
    val out = ByteArray((RATE * sec).toInt() * 2)
    for (i in 0 until out.size / 2) {
        val v = (f(i.toDouble() / RATE).coerceIn(-1.0, 1.0) * Short.MAX_VALUE).toInt()
        out[2 * i] = v.toByte(); out[2 * i + 1] = (v shr 8).toByte()
    }
    return out
}

private fun play(data: ByteArray, loop: Boolean): AudioTrack = AudioTrack.Builder()
    .setAudioAttributes(attrs())
    .setAudioFormat(format())
    .setTransferMode(AudioTrack.MODE_STATIC)
    .setBufferSizeInBytes(data.size)
    .build().apply {
        write(data, 0, data.size)
        if (loop) setLoopPoints(0, data.size / 2, -1)
        play()
    }
