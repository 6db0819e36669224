/*
 * Runs a guided breathing or meditation session in real time and writes its progress into the
 * shared SessionState. run picks the language and script, sets the total duration, then hands off
 * to one practice routine. Each routine combines four steps: speak is blocking speech whose time
 * counts toward elapsed, cue is text and voice that does not wait, breathe sets a phase and taps,
 * and tick is the 50 ms clock. The stopped, paused, skip and extraMs flags are set elsewhere and
 * polled inside tick and the loops, so they take effect within one tick.
 */
package org.mivalix.app.ui

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.mivalix.app.audio.Bell
import org.mivalix.app.audio.Guide
import org.mivalix.app.audio.Haptics
import org.mivalix.app.data.Lang
import org.mivalix.app.data.Practice
import org.mivalix.app.data.Script
import org.mivalix.app.data.Settings
import org.mivalix.app.data.KidAnapanaIntro
import org.mivalix.app.data.KidBhramariIntro
import org.mivalix.app.data.scriptFor

/** Shown when this phone has no voice for [lang], so the guide speaks English. */
fun noVoiceNote(lang: Lang) = "This phone has no ${lang.label} voice yet, so the guide speaks English."

/** The real-time engine. Walks one practice as content + a timeline. */
class Runner(
    private val st: SessionState,
    private val settings: Settings,
    private val guide: Guide,
    private val haptics: Haptics,
    private val scope: CoroutineScope,
) {
    /**
     * Only run sets script, so every practice routine must be reached through run.
     */
    private lateinit var script: Script
    private var lang = Lang.EN

    /** True for an English kid session, which uses the kid intros. */
    private val kidEnglish get() = settings.kidMode && lang == Lang.EN

    /** Wait `ms` in 50 ms ticks. EXIT breaks out early, SKIP is one-shot,
     *  PAUSE freezes the clock, EXTEND grows it in place. */
    private suspend fun tick(ms: Long) {
        st.progress = 0f
        var left = ms
        var initial = ms
        while (left > 0 && !st.stopped) {
            if (st.skip) { st.skip = false; break }
            // Extra time grows both left and initial. For example, extending a 4000 ms wait that
            // has 2000 ms left by 4000 gives left 6000 and initial 8000, so progress moves from
            // 0.5 to 0.25.
            if (st.extraMs > 0L) { left += st.extraMs; initial += st.extraMs; st.totalMs += st.extraMs; st.extraMs = 0L }
            delay(50)
            // While paused, the delay still runs but the countdown does not, so elapsed and
            // progress freeze. Skip and extend are still honoured.
            if (st.paused) continue
            left -= 50
            st.elapsedMs += 50
            // When ms is not a multiple of 50, left goes negative (120 ms ends at -30), so the
            // ratio is clamped to 1.
            st.progress = (1f - left.toFloat() / initial).coerceIn(0f, 1f)
        }
    }

    /** Hold the timeline while paused; the internal clock freezes with `st`. */
    private suspend fun waitWhilePaused() { while (st.paused && !st.stopped) delay(100) }

    /** Instruction speech — the clock waits on the guide and counts the
     *  time it took, unless the session was paused meanwhile. */
    private suspend fun speak(text: String) {
        if (st.stopped) return
        waitWhilePaused()
        st.line = text
        // Without voice, the line stays up for a reading time, e.g. a 40-character line gives
        // 40*45+1800 = 3600 ms.
        if (!settings.voice) { tick(text.length * 45L + 1800L); return }
        val t0 = System.currentTimeMillis()
        guide.say(text)
        // Speech time goes straight into elapsedMs, bypassing tick, so progress does not move
        // while speaking. Time spoken during a pause is dropped.
        if (!st.paused) st.elapsedMs += System.currentTimeMillis() - t0
        tick(700)
    }

    /** Cue or check-in: show and sound, never on the timeline. */
    private fun cue(text: String, bell: Boolean = false) {
        if (st.stopped) return
        st.line = text
        if (bell && settings.checkIns) Bell.ring()
        // The speech is launched in the scope so the timeline keeps running, and a cue never adds
        // to elapsedMs.
        if (settings.voice) scope.launch { guide.say(text) }
    }

    private suspend fun breathe(p: Phase, label: String, ms: Long) {
        if (st.stopped) return
        st.phase = p
        st.phaseLabel = label
        if (settings.vibrate) haptics.tap(p == Phase.IN)
        tick(ms)
    }

    private fun left() = st.totalMs - st.elapsedMs

    suspend fun run() {
        // The script follows the language guide.use returns. When that differs from the setting,
        // the note is shown.
        lang = if (settings.voice) guide.use(settings.lang) else settings.lang
        if (settings.voice && lang != settings.lang)
            st.voiceNote = noVoiceNote(settings.lang)
        script = scriptFor(lang)
        st.totalMs = st.practice.minutes(settings.minutes) * 60_000L
        when (st.practice) {
            Practice.ANAPANA -> anapana()
            Practice.VIPASSANA -> vipassana()
            Practice.BHRAMARI -> bhramari()
            Practice.TRATAKA -> trataka()
            Practice.NADI -> nadi()
            Practice.NIDRA -> nidra()
        }
        st.phase = Phase.NONE
        // A stopped session ends with phase NONE but finished left false.
        if (!st.stopped) st.finished = true
    }

    private suspend fun anapana() {
        val intro = if (kidEnglish) KidAnapanaIntro else script.anapanaIntro
        intro.forEach { speak(it) }
        // Counting starts after the intro. With 8 s cycles checked only at cycle ends, check-ins
        // land every 32 s.
        var nextCue = st.elapsedMs
        var cueIdx = 0
        while (left() > 0 && !st.stopped) {
            breathe(Phase.IN, if (settings.kidMode) "Balloon gets big" else "Breathing in", 4000)
            breathe(Phase.OUT, if (settings.kidMode) "Balloon gets small" else "Breathing out", 4000)
            // Cycles 1 to 10: 0 becomes 1, and 10 wraps back to 1.
            st.breathCount = st.breathCount % 10 + 1
            if (settings.checkIns && st.elapsedMs - nextCue >= 30_000) {
                cue(script.anapanaGuides[cueIdx % script.anapanaGuides.size], bell = true)
                cueIdx++
                nextCue = st.elapsedMs
            }
        }
        st.phase = Phase.NONE
        speak(script.anapanaClose)
    }

    private suspend fun vipassana() {
        script.bodyIntro.forEach { speak(it) }
        val total = script.bodyParts.size
        for (i in 0 until total) {
            if (st.stopped) return
            st.part = i
            speak(script.bodyGo(script.bodyParts[i]))
            // The remaining time is split evenly over the remaining parts, with a floor of 10 s,
            // so later parts absorb speech overrun. For example, 600000 ms left with 10 parts
            // gives 60000 each.
            val span = maxOf(10_000L, left() / (total - i))
            if (settings.checkIns && span >= 24_000) { tick(span / 2); cue(script.bodyMid1); tick(span / 2) }
            else tick(span)
        }
        st.part = total
        speak(script.bodyClose)
    }

    private suspend fun bhramari() {
        st.rounds = if (settings.kidMode) 5 else 7
        val holdMs = if (settings.kidMode) 6000L else 8000L
        // The duration is fixed and ignores the minutes setting: the adult run is
        // 7*(8000+4000)+15000 = 99000 ms.
        st.totalMs = st.rounds * (holdMs + 4000) + 15_000
        val intro = if (kidEnglish) KidBhramariIntro else script.bhramariIntro
        intro.forEach { speak(it) }
        for (r in 1..st.rounds) {
            if (st.stopped) return
            st.round = r
            cue(script.bhramariInhale)
            breathe(Phase.IN, "Breathe in", 4000)
            cue(script.bhramariHum)
            breathe(Phase.HUM, "Hum mmmm", holdMs)
        }
        st.phase = Phase.NONE
        speak(script.bhramariClose)
    }

    private suspend fun trataka() {
        script.trataIntro.forEach { speak(it) }
        val rounds = if (st.totalMs >= 300_000) 2 else 1
        st.rounds = rounds
        for (r in 1..rounds) {
            if (st.stopped) return
            st.round = r
            // The remaining time is shared over the rounds still to run. The eyes stay open for
            // 60% of each round's share.
            val roundSpan = left() / (rounds - r + 1)
            val openMs = (roundSpan * 0.6).toLong()
            st.eyesClosed = false
            // The gaze hold, in segments of up to 30 s with a check-in cue between them.
            var elapsed = 0L
            while (elapsed < openMs && !st.stopped) {
                val seg = minOf(30_000L, openMs - elapsed)
                tick(seg)
                elapsed += seg
                // Check-ins fall only between segments, never after the last one.
                if (elapsed < openMs && settings.checkIns) cue(script.trataWandered)
            }
            speak(script.trataClose)
            st.eyesClosed = true
            // For example, roundSpan 150000 gives 90000 open (three 30 s segments, two cues) and
            // 54000 closed. The closed time never drops below 5 s.
            tick(maxOf(5_000L, roundSpan - openMs - 6_000L)) // eyes closed
            if (r < rounds) { st.eyesClosed = false; speak(script.trataReturn) }
        }
        speak(script.trataRub)
        st.eyesClosed = false
    }

    private suspend fun nadi() {
        script.nadiIntro.forEach { speak(it) }
        val labels = listOf("In left", "Out right", "In right", "Out left")
        val phases = listOf(Phase.IN, Phase.OUT, Phase.IN, Phase.OUT)
        var cueAt = st.elapsedMs
        var firstRound = true
        // Each round takes 4 × 4500 = 18 s and is checked only at its end. A 60 s check-in
        // therefore fires after four rounds, at 72 s.
        while (left() > 0 && !st.stopped) {
            repeat(4) { i ->
                st.nadiStep = i
                if (firstRound) cue(script.nadiSteps[i])
                breathe(phases[i], labels[i], 4500)
            }
            firstRound = false
            if (settings.checkIns && st.elapsedMs - cueAt >= 60_000) {
                cue(script.nadiWandered, bell = true)
                cueAt = st.elapsedMs
            }
        }
        // -1 marks that no step is active.
        st.nadiStep = -1
        st.phase = Phase.NONE
        speak(script.nadiClose)
    }

    private suspend fun nidra() {
        script.nidraIntro.forEach { speak(it) }
        tick(15_000) // settle
        // The parts are visited in reverse order, one spoken wish plus 12 s each.
        for (i in script.bodyParts.indices.reversed()) {
            if (st.stopped) return
            st.part = i
            speak(script.nidraWish(script.bodyParts[i]))
            tick(12_000)
        }
        st.part = -1
        speak(script.nidraBreathe)
        // About 20 s is kept for the closing. The 20 s floor lets the session run past totalMs.
        val span = left() - 20_000
        tick(maxOf(20_000L, span))
        speak(script.nidraAwake)
    }
}
