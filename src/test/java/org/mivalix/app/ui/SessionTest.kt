/*
 * Runs the whole MainActivity through the Compose test rule, with a clock that moves only when the
 * test moves it. A rule chain saves the test settings to Prefs before the compose rule launches
 * the activity, so every session lasts 1 minute and has no voice. The helpers find the m:ss clock
 * on screen and read it as seconds, advance the main clock, and poll for a screen in 5 s steps.
 * The tests go from Home through each practice to Done, try the session controls, and check that
 * End stops the run.
 */
package org.mivalix.app.ui

import android.view.ViewGroup
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.junit.runners.model.Statement
import org.mivalix.app.data.Lang
import org.mivalix.app.data.Practice
import org.mivalix.app.data.Prefs
import org.mivalix.app.data.Settings
import org.mivalix.app.data.scriptFor
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SessionTest {
    private val compose = createAndroidComposeRule<MainActivity>()
    private val settings = Settings(minutes = 1, voice = false)

    /** Voice off and 1 minute, saved before MainActivity loads its settings. */
    @get:Rule val rules: RuleChain = RuleChain.outerRule { base, _ ->
        object : Statement() {
            // base wraps the compose rule and the test, so the save finishes before the activity
            // exists to read it.
            override fun evaluate() { Prefs(ApplicationProvider.getApplicationContext()).save(settings); base.evaluate() }
        }
    }.around(compose)

    /**
     * Matches a node whose Text entries include one that is entirely digits, a colon and two
     * digits, such as "1:05". The == true turns a node with no Text into false.
     */
    private val clock = SemanticsMatcher("m:ss") { n ->
        n.config.getOrNull(SemanticsProperties.Text)?.any { Regex("\\d+:\\d\\d").matches(it.text) } == true
    }
    /**
     * Reads the first text of the one clock node, so "1:05" becomes 1 × 60 + 5 = 65.
     * fetchSemanticsNode fails if no node, or more than one node, matches.
     */
    private fun secs() = compose.onNode(clock).fetchSemanticsNode().config[SemanticsProperties.Text][0].text
        .split(":").let { it[0].toInt() * 60 + it[1].toInt() }
    private fun pass(ms: Long) = compose.mainClock.advanceTimeBy(ms)
    private fun tap(text: String) { compose.onNodeWithText(text).performClick(); pass(100) }
    private fun shows(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()
    /**
     * The check comes before each 5 s step, so nothing moves if done() is already true. The return
     * leaves until itself, because repeat is inline. After 300 steps, which is 1,500 s of virtual
     * time, the test fails.
     */
    private fun until(done: () -> Boolean) { repeat(300) { if (done()) return; pass(5_000) }; fail("never finished") }
    /** Clicks the practice's row on Home, wherever the list is scrolled; from then on only pass() moves the clock. */
    private fun start(p: Practice) {
        compose.mainClock.autoAdvance = false
        // onLast picks one node when a title appears more than once. The OnClick action needs no
        // touch at the node's position.
        compose.onAllNodesWithText(p.title).onLast().performSemanticsAction(SemanticsActions.OnClick); compose.waitForIdle(); pass(100)
    }
    private fun screenKeptOn() =
        (compose.activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ViewGroup).getChildAt(0).keepScreenOn

    /** Something each practice's Runner sets, seen on the screen before Done. */
    private val sign = mapOf(Practice.ANAPANA to "Breathing in", Practice.VIPASSANA to "Top of head",
        Practice.BHRAMARI to "Round 1 of 7", Practice.TRATAKA to "Eyes closed", Practice.NADI to "Left", Practice.NIDRA to "Feet")

    /**
     * All practices run in one activity. Each pass ends back on Home, where the next start looks
     * for its row.
     */
    @Test fun eachPracticeRunsFromHomeToDone() = Practice.entries.forEach { p ->
        start(p)
        assertFalse(shows("All practices"))
        // seen is kept once true, because the sign may be on screen only between two polls.
        var seen = false
        until { seen = seen || shows(sign[p]!!); shows("Again") }
        assertTrue("$p showed ${sign[p]}", seen)
        compose.onNodeWithText(p.title).assertExists()
        // With the saved 1 minute, the clock on the Done screen must read at least 60 s.
        assertTrue("$p practised ${secs()} s", secs() >= 60)
        tap("Home")
    }

    @Test fun controls() {
        start(Practice.ANAPANA)
        val intro = scriptFor(Lang.EN).anapanaIntro
        pass(1_000)
        tap("Pause")
        // Paused, 10 s of clock time must leave the shown seconds and the first intro line
        // unchanged.
        val left = secs()
        pass(10_000)
        assertEquals(left, secs())
        assertTrue(shows(intro[0]))
        tap("Resume")
        tap("Skip")
        assertTrue(shows(intro[1]))
        tap("+1 min")
        // +1 min should add about 60 s. A margin of 50 leaves room for time that ran after Pause.
        assertTrue(secs() > left + 50)
        // Two taps are what later shows as "Came back: 2".
        tap("I came back"); tap("I came back")
        tap("Count")
        var counted = false
        until { counted = counted || shows("1"); shows("Again") }
        assertTrue(counted)
        compose.onNodeWithText("Came back: 2").assertExists()
        // Again restarts the same practice; back leaves it for Home.
        tap("Again")
        assertTrue(shows(intro[0]))
        // Back is pressed on the UI thread, as the dispatcher requires.
        compose.runOnUiThread { compose.activity.onBackPressedDispatcher.onBackPressed() }
        pass(100)
        assertTrue(shows("All practices"))
    }

    @Test fun endGoesHomeAndStopsTheRun() {
        start(Practice.NADI)
        pass(3_000)
        // keepScreenOn is set while the session runs and cleared once End returns to Home.
        assertTrue(screenKeptOn())
        tap("End")
        assertTrue(shows("All practices"))
        assertFalse(screenKeptOn())
        // 120 s is longer than the 1-minute session. If Again never shows up, the run stopped
        // instead of finishing unseen.
        pass(120_000)
        assertFalse(shows("Again"))
    }
}
