/*
 * Reads 16 kHz mono 16-bit microphone audio on a background coroutine and reports a loudness level
 * about ten times a second. start launches the loop only when no job exists and the record
 * permission is granted. Each read is turned into a scaled, clamped RMS value and handed to the
 * callback on the Default dispatcher thread. stop cancels the job, which ends the loop so the
 * finally block stops and releases the recorder.
 */
package org.mivalix.app.audio

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import kotlin.math.sqrt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/** Measures how loudly the user hums, using the mic's amplitude. */
class HumMeter(private val context: Context) {

    /**
     * Non-null from start until stop; this is what keeps a second call to start from opening
     * another recorder.
     */
    private var job: Job? = null

    /** True if the mic permission is granted (needed to listen). */
    fun allowed(): Boolean =
        context.checkSelfPermission(Manifest.permission.RECORD_AUDIO) ==
            PackageManager.PERMISSION_GRANTED

    /** Start sampling once; calls [onLevel] with a 0..1 value. Safe to call twice. */
    fun start(scope: CoroutineScope, onLevel: (Float) -> Unit) {
        if (job != null || !allowed()) return
        job = scope.launch(Dispatchers.Default) {
            val sr = 16000
            val minBuf = AudioRecord.getMinBufferSize(
                sr, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT)
            val rec = try {
                @Suppress("MissingPermission")
                AudioRecord(MediaRecorder.AudioSource.MIC, sr,
                    AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT,
                    maxOf(minBuf, 4096))
            } catch (e: Exception) { return@launch }
            // A recorder that failed to initialize is released and the coroutine ends without ever
            // reporting a level.
            if (rec.state != AudioRecord.STATE_INITIALIZED) { rec.release(); return@launch }

            val buf = ShortArray(1600)        // 0.1 s of audio per reading
            rec.startRecording()
            try {
                while (isActive) {
                    val n = rec.read(buf, 0, buf.size)
                    if (n > 0) {
                        var sum = 0.0
                        for (i in 0 until n) sum += buf[i].toDouble() * buf[i]
                        // Normalizes to full scale: a steady amplitude of 3277 gives rms ≈ 0.1,
                        // which the ×9 scaling below turns into 0.9, and any amplitude above about
                        // 3641 clamps to 1.
                        val rms = sqrt(sum / n) / 32767.0
                        // Scale the RMS up and clamp it to 0..1.
                        onLevel(((rms * 9.0).toFloat()).coerceIn(0f, 1f))
                    }
                }
            } finally {
                rec.stop(); rec.release()
            }
        }
    }

    fun stop() { job?.cancel(); job = null }
}
