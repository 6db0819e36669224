/*
 * Holds the running practice's live values as Compose snapshot state, so composables reading them
 * recompose on change; the last three fields are plain vars whose changes trigger no
 * recomposition.
 */
package org.mivalix.app.ui

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import org.mivalix.app.data.Practice

/** Mutable live state of the running practice. */
class SessionState(val practice: Practice) {
    var elapsedMs by mutableLongStateOf(0L)
    var totalMs by mutableLongStateOf(0L)
    var paused by mutableStateOf(false)
    var line by mutableStateOf("")
    var phase by mutableStateOf(Phase.NONE)
    var phaseLabel by mutableStateOf("")
    var progress by mutableFloatStateOf(0f)
    var returns by mutableIntStateOf(0)
    var breathCount by mutableIntStateOf(0)
    var countMode by mutableStateOf(false)
    var part by mutableIntStateOf(-1)
    var round by mutableIntStateOf(0)
    var rounds by mutableIntStateOf(0)
    var eyesClosed by mutableStateOf(false)
    var dot by mutableStateOf(false)
    var nadiStep by mutableIntStateOf(-1)
    var finished by mutableStateOf(false)
    var voiceNote by mutableStateOf<String?>(null)
    /**
     * Starts with 12 zeros; pushHumLevel drops the oldest entry and appends one, keeping the size
     * at 12.
     */
    val hum: SnapshotStateList<Float> = mutableStateListOf<Float>().apply { repeat(12) { add(0f) } }
    var skip = false
    var extraMs = 0L
    /**
     * Set to true by SessionDisposableEffect.dispose when the session screen is disposed; as a
     * plain field, the change causes no recomposition.
     */
    var stopped = false
}
