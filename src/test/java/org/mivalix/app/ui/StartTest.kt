/*
 * Starts MainActivity through the package's launcher intent and checks Home as it first appears:
 * the mood question, four moods, the card for Restless and exact counts of the duration labels.
 * Choosing Can't sleep must change the card, and Start must open a Yoga Nidra session with an End
 * control. createEmptyComposeRule launches nothing itself, so ActivityScenario does the launch,
 * and use closes the scenario at the end.
 */
package org.mivalix.app.ui

import android.content.Context
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.mivalix.app.data.Practice
import org.robolectric.RobolectricTestRunner

/** The app as the launcher starts it; `mvn test -Dtest=StartTest` is the README's start command. */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    @get:Rule val rule = createEmptyComposeRule()

    @Test fun launcherOpensHomeAndMoodsChangeTheCard() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // The !! makes the test fail if the package has no launcher entry.
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        ActivityScenario.launch<MainActivity>(launch).use {
            rule.onNodeWithText("How does your mind feel right now?").assertExists()
            listOf("Restless", "Scattered", "Overwhelmed", "Can't sleep").forEach { rule.onNodeWithText(it).assertExists() }
            rule.onNodeWithText("FOR RESTLESS").assertExists()
            rule.onNodeWithText("2 min · gives busy energy a job").assertExists()
            Practice.entries.forEach { rule.onAllNodesWithText(it.title).onFirst().assertExists() }
            // Exact counts, so a missing or extra duration label fails the test.
            rule.onAllNodesWithText("3 min").assertCountEquals(4)
            rule.onAllNodesWithText("2 min").assertCountEquals(1)
            rule.onAllNodesWithText("10 min").assertCountEquals(1)
            rule.onNodeWithText("Can't sleep").performClick()
            rule.onNodeWithText("FOR SLEEP").assertExists()
            rule.onNodeWithText("10 min · lying-down rest for sleep").assertExists()
            // Freezing the clock before Start keeps the session at its beginning. The 100 ms step
            // lets the session screen compose.
            rule.mainClock.autoAdvance = false
            rule.onNodeWithText("Start").performClick()
            rule.mainClock.advanceTimeBy(100)
            rule.onNodeWithText("Yoga Nidra").assertExists()
            rule.onNodeWithText("End").assertExists()
        }
    }
}
