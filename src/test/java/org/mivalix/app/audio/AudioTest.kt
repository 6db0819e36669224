package org.mivalix.app.audio

import android.os.Looper
import android.os.Vibrator
import android.speech.tts.TextToSpeech
import androidx.test.core.app.ApplicationProvider
import java.util.Locale
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.launch
import kotlinx.coroutines.test.TestScope
import kotlinx.coroutines.test.advanceTimeBy
import kotlinx.coroutines.test.advanceUntilIdle
import kotlinx.coroutines.test.runCurrent
import kotlinx.coroutines.test.runTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.mivalix.app.data.Lang
import org.mivalix.app.data.Practice
import org.mivalix.app.data.Settings
import org.mivalix.app.data.scriptFor
import org.mivalix.app.ui.Phase
import org.mivalix.app.ui.Runner
import org.mivalix.app.ui.SessionState
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAudioTrack
import org.robolectric.shadows.ShadowTextToSpeech

@OptIn(ExperimentalCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
class AudioTest {
    private val ctx = ApplicationProvider.getApplicationContext<android.app.Application>()

    private fun TestScope.start(st: SessionState, settings: Settings, guide: Guide = Guide(ctx)) =
        launch { Runner(st, settings, guide, Haptics(ctx), this@start).run() }

    @Test fun voiceWaitsForEachLineAndFallsBackToEnglish() = runTest {
        ShadowTextToSpeech.addLanguageAvailability(Locale.US)   // no Hindi voice
        val guide = Guide(ctx)
        val tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance())
        val st = SessionState(Practice.ANAPANA)
        val job = start(st, Settings(lang = Lang.HI), guide)
        runCurrent()
        assertTrue(tts.spokenTextList.isEmpty())                 // waits for the engine
        tts.onInitListener.onInit(TextToSpeech.SUCCESS)
        runCurrent()
        val intro = scriptFor(Lang.EN).anapanaIntro
        assertEquals(Locale.US, tts.currentLanguage)
        assertTrue(st.voiceNote!!.contains(Lang.HI.label))
        advanceTimeBy(10_000)
        assertEquals(listOf(intro[0]), tts.spokenTextList)       // line 1 not yet spoken out
        shadowOf(Looper.getMainLooper()).idle()                  // the engine reports onDone
        advanceTimeBy(800)
        assertEquals(intro.take(2), tts.spokenTextList)
        job.cancel()
    }

    @Test fun bellAndVibrationFollowSettings() = runTest {
        val pcm = mutableListOf<ByteArray>()
        ShadowAudioTrack.addAudioDataListener { _, data, _ -> pcm += data }
        val vib = shadowOf(ctx.getSystemService(Vibrator::class.java))
        val quiet = Settings(minutes = 1, voice = false, checkIns = false, vibrate = false)
        start(SessionState(Practice.ANAPANA), quiet)
        advanceUntilIdle()
        assertTrue(pcm.isEmpty())
        assertEquals(0L, vib.milliseconds)

        val st = SessionState(Practice.ANAPANA)
        start(st, quiet.copy(checkIns = true, vibrate = true))
        while (st.phase != Phase.IN) advanceTimeBy(50)
        val inMs = vib.milliseconds
        while (st.phase != Phase.OUT) advanceTimeBy(50)
        assertTrue(inMs > 0 && vib.milliseconds > 0 && inMs != vib.milliseconds)
        advanceUntilIdle()
        assertTrue(st.finished)
        assertTrue(pcm.any { d -> d.any { it != 0.toByte() } })  // one check-in (after 32 s of breaths)
    }
}
