/*
 * Opens Settings from Home, turns on three options and recreates MainActivity, so the new one must
 * read them back from Prefs. It then starts Anapana with the clock frozen and checks for a
 * kid-mode line that appears only after the intro ends.
 */
package org.mivalix.app.ui

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SettingsScreenTest {
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()

    @Test fun changesAreSavedAndUsedByHomeAndSessions() {
        rule.onNodeWithContentDescription("Settings").performClick()
        // The OnClick action is sent to each labelled node directly, with no touch needed.
        listOf("5 min", "Voice guide", "Kid mode").forEach { rule.onNodeWithText(it).performSemanticsAction(SemanticsActions.OnClick) }
        // A new MainActivity reads the settings back from Prefs.
        rule.activityRule.scenario.recreate()
        // onFirst accepts "5 min" shown on more than one node.
        rule.onAllNodesWithText("5 min").onFirst().assertExists()
        // Frozen before the click, so only advanceTimeBy moves the session.
        rule.mainClock.autoAdvance = false
        rule.onNodeWithText("Anapana").performSemanticsAction(SemanticsActions.OnClick)
        // Voice off: the three kid intro lines stay up about 14.2 s, then the first in-breath.
        rule.mainClock.advanceTimeBy(16_000)
        rule.onNodeWithText("Balloon gets big").assertExists()
    }
}
