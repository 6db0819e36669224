package org.mivalix.app.ui

import android.Manifest
import androidx.activity.compose.setContent
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.mivalix.app.audio.Guide
import org.mivalix.app.data.Practice
import org.mivalix.app.data.Settings
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAudioRecord

@RunWith(RobolectricTestRunner::class)
class HumMeterTest {
    @get:Rule val compose = createAndroidComposeRule<MainActivity>()

    @Test fun grantedMicrophoneFeedsTheHumHistory() {
        shadowOf(compose.activity.application).grantPermissions(Manifest.permission.RECORD_AUDIO)
        ShadowAudioRecord.setSourceProvider {
            object : ShadowAudioRecord.AudioRecordSource {
                override fun readInShortArray(a: ShortArray, off: Int, n: Int, blocking: Boolean): Int {
                    Thread.sleep(20); a.fill(3000, off, off + n); return n // paced like a real mic
                }
            }
        }
        // The SessionScreen alone, to get its state back through onFinish.
        var done: SessionState? = null
        val guide = Guide(compose.activity)
        compose.mainClock.autoAdvance = false
        compose.activity.setContent { SessionScreen(Practice.BHRAMARI, Settings(voice = false), guide, { done = it }, {}) }
        compose.waitForIdle()
        repeat(300) { if (done == null) compose.mainClock.advanceTimeBy(5_000) }
        assertTrue(done!!.hum.toString(), done!!.hum.any { it > 0.5f })
    }
}
