/*
 * Renders the home screen: a header with a drawn app mark and a settings button, a grid of mood
 * choices, a card suggesting a practice for the chosen mood, and a list of every practice. The
 * selected mood is the only local state; it decides which practice and reason text the card shows.
 * Tapping the card or any list row passes that practice to onStart, and the gear calls onSettings.
 * Durations are shown by passing settings.minutes to each practice's minutes function.
 */
package org.mivalix.app.ui

import androidx.compose.foundation.Canvas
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
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import org.mivalix.app.data.Mood
import org.mivalix.app.data.Practice
import org.mivalix.app.data.Settings

@Composable
fun HomeScreen(settings: Settings, onStart: (Practice) -> Unit, onSettings: () -> Unit) {
    // rememberSaveable keeps the chosen mood across recomposition and configuration changes;
    // starting at RESTLESS means a suggestion is visible before the first tap.
    var selected by rememberSaveable { mutableStateOf(Mood.RESTLESS) }
    // verticalScroll lets the whole column scroll when its content is taller than the screen, and
    // spacedBy(14.dp) puts the same gap between every child.
    Column(
        Modifier.fillMaxSize().verticalScroll(rememberScrollState())
            .padding(horizontal = 20.dp, vertical = 16.dp),
        verticalArrangement = Arrangement.spacedBy(14.dp)
    ) {
        // Header: app mark, wordmark and settings gear.
        Row(verticalAlignment = Alignment.CenterVertically) {
            // App mark: two concentric rings
            Canvas(Modifier.size(34.dp)) {
                // Ring radii are fractions of the smaller canvas side: on the 34dp canvas, 0.44
                // gives about 15dp for the outer ring and 0.24 about 8dp for the inner one.
                drawCircle(C.Maroon, radius = size.minDimension * 0.44f, style = Stroke(2.5.dp.toPx()))
                drawCircle(C.Maroon.copy(alpha = 0.5f), radius = size.minDimension * 0.24f, style = Stroke(2.dp.toPx()))
            }
            Spacer(Modifier.size(10.dp))
            T("Mivalix", 24, FontWeight.Bold, C.Maroon, Modifier.weight(1f))
            // clip comes before background and clickable, so the fill and the touch ripple follow
            // the circle; the semantics label is needed because the icon has no text.
            Box(
                Modifier.size(48.dp).clip(CircleShape).background(C.Chip)
                    .clickable(role = Role.Button, onClick = onSettings).semantics { contentDescription = "Settings" },
                contentAlignment = Alignment.Center
            ) {
                Canvas(Modifier.size(22.dp)) {
                    val cx = center; val r = size.minDimension * 0.16f; val sw = 2.dp.toPx()
                    drawCircle(C.Maroon, radius = r, style = Stroke(sw))
                    // Eight spokes at 45° steps, each converted to radians, run from 0.32 to 0.47
                    // of the smaller side away from the centre. On the 22dp canvas that is about
                    // 7dp to 10.3dp, outside a ring of radius 0.16 (about 3.5dp).
                    for (i in 0 until 8) { val a = Math.toRadians(i * 45.0)
                        val inner = Offset(cx.x + (Math.cos(a)*size.minDimension*0.32f).toFloat(), cx.y + (Math.sin(a)*size.minDimension*0.32f).toFloat())
                        val outer = Offset(cx.x + (Math.cos(a)*size.minDimension*0.47f).toFloat(), cx.y + (Math.sin(a)*size.minDimension*0.47f).toFloat())
                        drawLine(C.Maroon, inner, outer, strokeWidth = sw, cap = StrokeCap.Round) }
                }
            }
        }

        Column {
            T("How does your mind feel right now?", 26, FontWeight.Bold, lineHeight = 1.25f)
            T("Pick one. We will suggest a short practice.", 14, color = C.Soft, modifier = Modifier.padding(top = 6.dp))
        }

        // chunked(2) lays moods out two per row; with an odd count the last row holds one choice,
        // and weight(1f) stretches it across the full width.
        val moodRows = Mood.entries.chunked(2)
        moodRows.forEach { pair ->
            Row(horizontalArrangement = Arrangement.spacedBy(10.dp), verticalAlignment = Alignment.Top) {
                // Tapping a choice updates selected, which recomposes the suggested card below
                // with that mood's practice and reason.
                pair.forEach { m ->
                    Choice(text = m.label, selected = selected == m, onClick = { selected = m }, modifier = Modifier.weight(1f), minHeight = 56.dp)
                }
            }
        }

        // Suggested card
        val suggested = selected.practice
        Card(
            Modifier.fillMaxWidth().clickable(role = Role.Button) { onStart(suggested) }
        ) {
            Box(Modifier.size(56.dp).clip(CircleShape).background(C.Rose3), contentAlignment = Alignment.Center) {
                Canvas(Modifier.size(30.dp)) {
                    val w = size.width; val h = size.height; val sw = 1.8f.dp.toPx()
                    // Two waves are drawn, at 0.45 and 0.67 of the height, the second at half
                    // alpha.
                    for (i in 0..1) {
                        val baseY = h * (0.45f + i * 0.22f)
                        val p = Path().apply {
                            // Each arc spans a third of the width and alternates between bending
                            // up and down by 0.18 of the height, so three arcs cross the canvas.
                            // The w - 1 bound ends the loop once x is within a pixel of w, so
                            // rounding in w/3 cannot add a fourth arc.
                            moveTo(0f, baseY); var x = 0f; val step = w/3; var up = true
                            while (x < w - 1) { val cx2 = x + step/2
                                quadraticBezierTo(cx2, if (up) baseY - h*0.18f else baseY + h*0.18f, x + step, baseY); x += step; up = !up }
                        }
                        drawPath(p, C.Maroon.copy(alpha = if (i==0) 1f else 0.5f), style = Stroke(sw, cap = StrokeCap.Round))
                    }
                }
            }
            Column(Modifier.weight(1f)) {
                T(selected.why, 12, FontWeight.Bold, C.Maroon)
                T(suggested.title, 18, FontWeight.Bold)
                // The subtitle is lowercased so it reads as the continuation of the duration line.
                T("${suggested.minutes(settings.minutes)} min · ${suggested.subtitle.lowercase()}", 13, color = C.Soft)
            }
            T("Start", 15, FontWeight.Bold, C.Maroon)
        }

        T("All practices", 14, FontWeight.Bold, color = C.Soft, modifier = Modifier.padding(top = 4.dp))
        // Every practice is listed, including the suggested one, and each row starts its practice
        // directly.
        Practice.entries.forEach { p ->
            Row(
                Modifier.fillMaxWidth().clip(RoundedCornerShape(14.dp)).background(C.Chip)
                    .clickable(role = Role.Button) { onStart(p) }.padding(horizontal = 14.dp, vertical = 12.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Column(Modifier.weight(1f)) {
                    Row(verticalAlignment = Alignment.Bottom) {
                        T(p.title, 16, FontWeight.Medium)
                        Spacer(Modifier.size(6.dp)); T(p.deva, 13, color = C.Soft)
                    }
                    T(p.subtitle, 12, color = C.Soft)
                }
                T("${p.minutes(settings.minutes)} min", 13, FontWeight.Bold, C.Maroon)
            }
        }
        // Extra space below the last row, so it does not sit flush against the bottom of the
        // scroll area.
        Spacer(Modifier.height(8.dp))
    }
}
