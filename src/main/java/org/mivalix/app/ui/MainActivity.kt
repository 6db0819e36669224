/*
 * Runs the whole UI in one activity, switching between the home, settings, session and done
 * screens through one remembered Compose state value. Settings are loaded once from Prefs. Each
 * change saves them and calls Reminders.sync. Starting a session raises a run counter so the
 * session screen is rebuilt from scratch. Finishing a session passes the elapsed time and return
 * count on to the done screen. The Guide is created before the content and shut down in onDestroy.
 */
package org.mivalix.app.ui

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.BackHandler
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import org.mivalix.app.Reminders
import org.mivalix.app.audio.Guide
import org.mivalix.app.data.Practice
import org.mivalix.app.data.Prefs

class MainActivity : ComponentActivity() {

    /**
     * Assigned in onCreate before setContent, then shared by the settings and session screens.
     */
    private lateinit var guide: Guide

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        guide = Guide(this)
        val prefs = Prefs(this)

        setContent {
            MivalixTheme {
                // Prefs is read only on first composition, so later edits must update this state
                // as well as be saved.
                var settings by remember { mutableStateOf(prefs.load()) }
                var screen by remember { mutableStateOf<Screen>(Screen.Home) }
                // Raised before each Session is built, so repeating the same practice still gets a
                // new run value: the first start gives run 1, and Again afterwards gives run 2.
                var runs by remember { mutableStateOf(0) }

                // Trataka and Nidra sessions use the dark background
                val practice = (screen as? Screen.Session)?.practice
                val dark = practice == Practice.TRATAKA || practice == Practice.NIDRA

                // Disabled on Home, so back there falls through to the default back handling.
                BackHandler(enabled = screen != Screen.Home) { screen = Screen.Home }

                Box(
                    Modifier
                        .fillMaxSize()
                        .background(if (dark) C.Night else C.Cream)
                        .safeDrawingPadding(),
                    contentAlignment = Alignment.TopStart,
                ) {
                    when (val s = screen) {
                        Screen.Home -> HomeScreen(
                            settings = settings,
                            onStart = { p -> runs += 1; screen = Screen.Session(p, runs) },
                            onSettings = { screen = Screen.Settings },
                        )
                        // On each change, this state is updated first, then saved through Prefs,
                        // then Reminders.sync is called.
                        Screen.Settings -> SettingsScreen(
                            settings = settings,
                            guide = guide,
                            onChange = { n -> settings = n; prefs.save(n); Reminders.sync(this@MainActivity) },
                            onBack = { screen = Screen.Home },
                        )
                        // Keyed by run so each new session starts with fresh state
                        is Screen.Session -> key(s.run) {
                            // onFinish keeps only the practice, elapsed milliseconds and returns
                            // count for the done screen.
                            SessionScreen(
                                practice = s.practice,
                                settings = settings,
                                guide = guide,
                                onFinish = { st -> screen = Screen.Done(s.practice, st.elapsedMs, st.returns) },
                                onExit = { screen = Screen.Home },
                            )
                        }
                        is Screen.Done -> DoneScreen(
                            practice = s.practice,
                            elapsedMs = s.elapsedMs,
                            returns = s.returns,
                            onAgain = { p -> runs += 1; screen = Screen.Session(p, runs) },
                            onHome = { screen = Screen.Home },
                        )
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        // Releases the Guide before the activity's own teardown.
        guide.shutdown()
        super.onDestroy()
    }
}
