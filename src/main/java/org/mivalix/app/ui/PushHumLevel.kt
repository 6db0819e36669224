package org.mivalix.app.ui

/** Rolls one level into the scrolling hum-waveform history. */
suspend fun pushHumLevel(state: SessionState, level: Float) {
    // Dropping the oldest before adding keeps the history at its fixed twelve entries.
    state.hum.removeAt(0)
    state.hum.add(level)
}
