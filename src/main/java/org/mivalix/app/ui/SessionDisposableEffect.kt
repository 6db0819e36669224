package org.mivalix.app.ui

import android.view.View
import androidx.compose.runtime.DisposableEffectResult
import org.mivalix.app.audio.Guide
import org.mivalix.app.audio.HumMeter
import org.mivalix.app.audio.Rain

/** Disposal of the session screen — lets the screen sleep again and tears down audio when the screen leaves. */
class SessionDisposableEffect(
    private val view: View,
    private val state: SessionState,
    private val guide: Guide,
    private val rain: Rain,
    private val meter: HumMeter,
) : DisposableEffectResult {
    override fun dispose() {
        // The screen may sleep again once the session screen leaves.
        view.keepScreenOn = false
        // Set before guide, rain and meter stop, so readers see the session ended.
        state.stopped = true
        guide.stop()
        rain.stop()
        meter.stop()
    }
}
