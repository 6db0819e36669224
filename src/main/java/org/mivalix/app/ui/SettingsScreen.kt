package org.mivalix.app.ui

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch
import org.mivalix.app.audio.Guide
import org.mivalix.app.data.Lang
import org.mivalix.app.data.Settings
import org.mivalix.app.data.scriptFor

@Composable
fun SettingsScreen(settings: Settings, guide: Guide, onChange: (Settings) -> Unit, onBack: () -> Unit) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    var voiceNote by remember { mutableStateOf<String?>(null) }
    // The answer is not needed: without the permission the system just drops the notification.
    val askNotify = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) {}
    Column(
        Modifier.fillMaxSize().verticalScroll(rememberScrollState())
            .padding(horizontal = 20.dp, vertical = 16.dp),
        verticalArrangement = Arrangement.spacedBy(14.dp)
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Round("←", "Back", onBack)
            Spacer(Modifier.size(10.dp))
            T("Settings", 24, FontWeight.Bold, C.Maroon)
        }

        Heading("Session length")
        listOf(3, 5, 10, 15, 20).chunked(3).forEach { row ->
            Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                row.forEach { m -> Choice("$m min", settings.minutes == m, { onChange(settings.copy(minutes = m)) }, Modifier.weight(1f)) }
            }
        }

        Heading("Language")
        Lang.entries.chunked(2).forEach { pair ->
            Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                pair.forEach { l ->
                    Choice(l.label, settings.lang == l, {
                        onChange(settings.copy(lang = l))
                        // With voice on, the pick is heard: a first line in the voice the guide gets.
                        if (settings.voice) scope.launch {
                            val got = guide.use(l)
                            voiceNote = if (got != l) noVoiceNote(l) else null
                            guide.say(scriptFor(got).anapanaIntro.first())
                        }
                    }, Modifier.weight(1f))
                }
            }
        }
        voiceNote?.let { T(it, 13, color = C.Soft) }

        Heading("Guidance")
        Toggle("Voice guide", settings.voice) { onChange(settings.copy(voice = it)) }
        Toggle("Check-ins", settings.checkIns) { onChange(settings.copy(checkIns = it)) }
        Toggle("Vibrate", settings.vibrate) { onChange(settings.copy(vibrate = it)) }
        Toggle("Rain sound", settings.rain) { onChange(settings.copy(rain = it)) }
        Toggle("Kid mode", settings.kidMode) { onChange(settings.copy(kidMode = it)) }
        Toggle("Still visuals", settings.still) { onChange(settings.copy(still = it)) }

        Heading("Daily reminder")
        Toggle("Remind me at %02d:%02d".format(settings.reminderHour, settings.reminderMinute), settings.reminder) {
            // Android 13 and later need the user's consent before a notification shows.
            if (it && Build.VERSION.SDK_INT >= 33 &&
                context.checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED
            ) askNotify.launch(Manifest.permission.POST_NOTIFICATIONS)
            onChange(settings.copy(reminder = it))
        }
        // Both wrap around; minutes move in 5 minute steps.
        Stepper("Hour", settings.reminderHour) { onChange(settings.copy(reminderHour = (settings.reminderHour + it + 24) % 24)) }
        Stepper("Minute", settings.reminderMinute) { onChange(settings.copy(reminderMinute = (settings.reminderMinute + it * 5 + 60) % 60)) }
        Spacer(Modifier.height(8.dp))
    }
}

@Composable
private fun Heading(text: String) = T(text, 14, FontWeight.Bold, color = C.Soft, modifier = Modifier.padding(top = 4.dp))

/** A 48dp round button; [label] names it for accessibility. */
@Composable
private fun Round(symbol: String, label: String, onClick: () -> Unit) = Box(
    Modifier.size(48.dp).clip(CircleShape).background(C.Chip)
        .clickable(role = Role.Button, onClick = onClick).semantics { contentDescription = label },
    contentAlignment = Alignment.Center
) { T(symbol, 22, FontWeight.Bold, C.Maroon) }

/** [label], then − [value] +; [step] gets -1 or 1. */
@Composable
private fun Stepper(label: String, value: Int, step: (Int) -> Unit) = Row(
    verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)
) {
    T(label, 16, FontWeight.Medium, modifier = Modifier.weight(1f))
    Round("−", "$label down") { step(-1) }
    T("%02d".format(value), 18, FontWeight.Bold, C.Maroon)
    Round("+", "$label up") { step(1) }
}

/** A row in the practice-list style that switches [on]; the state shows as On / Off. */
@Composable
private fun Toggle(label: String, on: Boolean, onToggle: (Boolean) -> Unit) = Row(
    Modifier.fillMaxWidth().clip(RoundedCornerShape(14.dp)).background(C.Chip)
        .toggleable(on, role = Role.Switch, onValueChange = onToggle).padding(horizontal = 14.dp, vertical = 12.dp),
    verticalAlignment = Alignment.CenterVertically
) {
    T(label, 16, FontWeight.Medium, modifier = Modifier.weight(1f))
    T(if (on) "On" else "Off", 13, FontWeight.Bold, if (on) C.Maroon else C.Soft)
}
