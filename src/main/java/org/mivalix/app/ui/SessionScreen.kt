package org.mivalix.app.ui

import android.Manifest
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import kotlin.math.sin
import kotlinx.coroutines.launch
import org.mivalix.app.audio.Guide
import org.mivalix.app.audio.Haptics
import org.mivalix.app.audio.HumMeter
import org.mivalix.app.audio.Rain
import org.mivalix.app.data.BodyLabels
import org.mivalix.app.data.Practice
import org.mivalix.app.data.Settings

/** 65_000 ms -> "1:05". */
fun mmss(ms: Long) = "%d:%02d".format(ms / 60_000, ms / 1000 % 60)

@Composable
fun SessionScreen(practice: Practice, settings: Settings, guide: Guide, onFinish: (SessionState) -> Unit, onExit: () -> Unit) {
    val context = LocalContext.current
    val view = LocalView.current
    val state = remember { SessionState(practice) }
    val haptics = remember { Haptics(context) }
    val rain = remember { Rain() }
    val meter = remember { HumMeter(context) }
    val scope = rememberCoroutineScope()
    val listen = { meter.start(scope) { level -> scope.launch { pushHumLevel(state, level) } } }
    val mic = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { ok -> if (ok) listen() }
    DisposableEffect(Unit) {
        view.keepScreenOn = true
        if (settings.rain) rain.start()
        SessionDisposableEffect(view, state, guide, rain, meter)
    }
    LaunchedEffect(Unit) {
        if (practice == Practice.BHRAMARI) { if (meter.allowed()) listen() else mic.launch(Manifest.permission.RECORD_AUDIO) }
        Runner(state, settings, guide, haptics, scope).run()
        if (state.finished) onFinish(state)
    }

    // Trataka and Nidra sit on MainActivity's dark background.
    val dark = practice == Practice.TRATAKA || practice == Practice.NIDRA
    val ink = if (dark) C.Cream else C.Ink
    val soft = if (dark) C.NightSoft else C.Soft
    val still = settings.still
    Column(
        Modifier.fillMaxSize().padding(horizontal = 20.dp, vertical = 16.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            T(practice.title, 18, FontWeight.Bold, if (dark) C.Glow else C.Maroon, Modifier.weight(1f))
            T(mmss((state.totalMs - state.elapsedMs).coerceAtLeast(0)), 18, FontWeight.Bold, ink)
        }
        state.voiceNote?.let { T(it, 12, color = soft) }

        Box(Modifier.fillMaxWidth().weight(1f), contentAlignment = Alignment.Center) {
            when {
                practice == Practice.TRATAKA && state.eyesClosed -> T("Eyes closed", 22, FontWeight.Medium, soft)
                // Trataka's gaze point: the flame, flickering on the session clock, or a plain dot.
                practice == Practice.TRATAKA -> Canvas(Modifier.fillMaxSize()) {
                    val c = center; val m = size.minDimension
                    if (state.dot) { drawCircle(C.Glow, m * 0.03f); return@Canvas }
                    val k = if (still) 1f else 1f + 0.04f * sin(state.elapsedMs / 120f)
                    val h = m * 0.3f * k; val w = m * 0.15f
                    drawCircle(C.Glow.copy(alpha = 0.2f), m * 0.32f * k)
                    drawPath(Path().apply {
                        moveTo(c.x, c.y - h)
                        quadraticTo(c.x + w, c.y, c.x, c.y + h * 0.4f)
                        quadraticTo(c.x - w, c.y, c.x, c.y - h)
                    }, C.Saffron)
                    drawCircle(C.Glow, w * 0.3f, Offset(c.x, c.y + h * 0.05f))
                }
                // Breath shape: grows on IN, shrinks on OUT, pulses on HUM, rests otherwise.
                else -> Canvas(Modifier.fillMaxSize()) {
                    val p = state.progress
                    val f = if (still) 0.75f else when (state.phase) {
                        Phase.IN -> 0.5f + 0.5f * p
                        Phase.OUT -> 1f - 0.5f * p
                        Phase.HUM -> 0.9f + 0.06f * sin(p * 20f)
                        Phase.NONE -> 0.6f
                    }
                    drawCircle(if (dark) C.Night2 else C.Rose3, size.minDimension / 2)
                    drawCircle(if (dark) C.NightLine else C.Rose2, size.minDimension / 2 * f)
                }
            }
        }

        if (state.phaseLabel.isNotEmpty() && state.phase != Phase.NONE) T(state.phaseLabel, 20, FontWeight.Medium, ink)
        if (practice == Practice.ANAPANA && state.countMode) T("${state.breathCount}", 36, FontWeight.Bold, C.Maroon)
        BodyLabels.getOrNull(state.part)?.let { T(it, 20, FontWeight.Medium, ink) }
        if (state.round > 0) T("Round ${state.round} of ${state.rounds}", 14, color = soft)
        if (state.nadiStep >= 0) T(if (state.nadiStep == 0 || state.nadiStep == 3) "Left" else "Right", 20, FontWeight.Bold, C.Maroon)
        // Bhramari: the last twelve mic levels as bars.
        if (practice == Practice.BHRAMARI) Canvas(Modifier.fillMaxWidth().height(40.dp)) {
            val bw = size.width / state.hum.size
            state.hum.forEachIndexed { i, v ->
                val bh = size.height * maxOf(0.08f, if (still) 0f else v)
                drawRect(C.Maroon, Offset(i * bw + bw * 0.2f, (size.height - bh) / 2), Size(bw * 0.6f, bh))
            }
        }
        T(state.line, 17, color = ink, lineHeight = 1.35f)

        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            Btn(if (state.paused) "Resume" else "Pause", state.paused, dark) { state.paused = !state.paused }
            Btn("Skip", false, dark) { state.skip = true }
            Btn("+1 min", false, dark) { state.extraMs += 60_000 }
        }
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            if (practice.hasReturnButton) Btn("I came back", false, dark) { state.returns += 1 }
            if (practice == Practice.ANAPANA) Btn("Count", state.countMode, dark) { state.countMode = !state.countMode }
            if (practice == Practice.TRATAKA) Btn("Dot", state.dot, dark) { state.dot = !state.dot }
            Btn("End", false, dark, onExit)
        }
    }
}

/** A control: a Choice chip, or on dark screens the same in Night tokens. */
@Composable
private fun RowScope.Btn(text: String, on: Boolean, dark: Boolean, onClick: () -> Unit) =
    if (!dark) Choice(text, on, onClick, Modifier.weight(1f))
    else T(text, 15, FontWeight.Medium, C.Cream, Modifier.weight(1f).clip(RoundedCornerShape(14.dp))
        .background(if (on) C.Maroon else C.Night3).clickable(role = Role.Button, onClick = onClick)
        .padding(horizontal = 14.dp, vertical = 12.dp))
