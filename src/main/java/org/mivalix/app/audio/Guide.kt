package org.mivalix.app.audio

import android.content.Context
import android.speech.tts.TextToSpeech
import android.speech.tts.UtteranceProgressListener
import java.util.Locale
import kotlinx.coroutines.CompletableDeferred
import org.mivalix.app.data.Lang

/** The voice guide: Android text-to-speech, one line at a time. */
class Guide(context: Context) {
    /** True once the engine is up, false if it failed to start. */
    private val ready = CompletableDeferred<Boolean>()
    /** The utterance being spoken: its id and what completes when it ends. */
    @Volatile private var line: Pair<String, CompletableDeferred<Unit>>? = null
    private var n = 0

    private val tts = TextToSpeech(context) { ready.complete(it == TextToSpeech.SUCCESS) }.apply {
        setOnUtteranceProgressListener(object : UtteranceProgressListener() {
            override fun onStart(id: String?) {}
            override fun onDone(id: String?) = end(id)
            @Deprecated("Deprecated in Java")
            override fun onError(id: String?) = end(id)
            override fun onStop(id: String?, interrupted: Boolean) = end(id)
        })
    }

    private fun end(id: String?) { line?.let { if (it.first == id) it.second.complete(Unit) } }

    /** Speak [lang] if this phone has its voice, else English; returns the one in use. */
    suspend fun use(lang: Lang): Lang {
        if (!ready.await()) return lang
        val loc = Locale(lang.code, lang.country)
        if (tts.isLanguageAvailable(loc) >= TextToSpeech.LANG_AVAILABLE &&
            tts.setLanguage(loc) >= TextToSpeech.LANG_AVAILABLE) return lang
        tts.setLanguage(Locale.US)
        return Lang.EN
    }

    /** Speak [text] and return once it has been spoken, stopped or failed. */
    suspend fun say(text: String) {
        if (!ready.await()) return
        val d = CompletableDeferred<Unit>()
        val id = "${++n}"
        line?.second?.complete(Unit)   // a newer line releases the one still waiting
        line = id to d
        if (tts.speak(text, TextToSpeech.QUEUE_ADD, null, id) != TextToSpeech.SUCCESS) return
        d.await()
    }

    fun stop() { tts.stop(); line?.second?.complete(Unit) }

    fun shutdown() = tts.shutdown()
}
