/*
 * Shared playback settings: a 22050 Hz mono 16-bit PCM format and media/music audio attributes,
 * built fresh on each call.
 */
package org.mivalix.app.audio

import android.media.AudioAttributes
import android.media.AudioFormat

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
