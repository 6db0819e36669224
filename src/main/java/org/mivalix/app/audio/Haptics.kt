package org.mivalix.app.audio

import android.content.Context
import android.os.VibrationEffect
import android.os.Vibrator

/** A short buzz per breath phase: longer for in, shorter for out. */
class Haptics(context: Context) {
    private val vibrator = context.getSystemService(Vibrator::class.java)

    fun tap(inhale: Boolean) =
        vibrator?.vibrate(VibrationEffect.createOneShot(if (inhale) 60L else 30L, VibrationEffect.DEFAULT_AMPLITUDE))
}
