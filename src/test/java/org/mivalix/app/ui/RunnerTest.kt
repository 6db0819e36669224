/*
 * Drives Runner directly on the coroutine test scheduler, with no screen, and checks the
 * SessionState it fills in. start builds a fresh SessionState for each case, launches Runner
 * against it with the voice forced off, and runs only what is due at virtual time zero, so the
 * state shows what Runner set before its first delay. The tests then compare the first shown line
 * with the language's intro script, and check kid mode's round count and total length.
 */
package org.mivalix.app.ui

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.launch
import kotlinx.coroutines.test.TestScope
import kotlinx.coroutines.test.runCurrent
import kotlinx.coroutines.test.runTest
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.mivalix.app.audio.Guide
import org.mivalix.app.audio.Haptics
import org.mivalix.app.data.KidBhramariIntro
import org.mivalix.app.data.Lang
import org.mivalix.app.data.Practice
import org.mivalix.app.data.Settings
import org.mivalix.app.data.scriptFor
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RunnerTest {
    private val ctx = ApplicationProvider.getApplicationContext<Context>()

    /** Starts [p] with the voice off and returns its state once the first line is up. */
    private fun TestScope.start(p: Practice, s: Settings): SessionState {
        val st = SessionState(p)
        // backgroundScope is cancelled when runTest finishes, so a Runner still waiting on its
        // delays does not keep the test from ending.
        backgroundScope.launch { Runner(st, s.copy(voice = false), Guide(ctx), Haptics(ctx), this).run() }
        // runCurrent runs the tasks queued at the current virtual time without advancing it.
        runCurrent()
        return st
    }

    @Test fun eachLanguageDrivesEveryPractice() = runTest {
        Lang.entries.forEach { lang ->
            val sc = scriptFor(lang)
            mapOf(
                Practice.ANAPANA to sc.anapanaIntro, Practice.VIPASSANA to sc.bodyIntro, Practice.BHRAMARI to sc.bhramariIntro,
                Practice.TRATAKA to sc.trataIntro, Practice.NADI to sc.nadiIntro, Practice.NIDRA to sc.nidraIntro,
            ).forEach { (p, intro) -> assertEquals("$lang $p", intro[0], start(p, Settings(lang = lang)).line) }
        }
    }

    @Test fun kidModeHasEnglishKidIntrosAndFiveShortHums() = runTest {
        val bee = start(Practice.BHRAMARI, Settings(kidMode = true))
        assertEquals(KidBhramariIntro[0], bee.line)
        assertEquals(5, bee.rounds)
        // Five rounds of 6,000 + 4,000 ms plus 15,000 ms gives 5 × 10,000 + 15,000 = 65,000 ms.
        assertEquals(5 * (6_000L + 4_000L) + 15_000L, bee.totalMs)
        // The kid intros are English only: another language keeps its own.
        assertEquals(scriptFor(Lang.ES).anapanaIntro[0], start(Practice.ANAPANA, Settings(kidMode = true, lang = Lang.ES)).line)
    }
}
