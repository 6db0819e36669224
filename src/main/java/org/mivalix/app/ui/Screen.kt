/*
 * Closed set of destinations; Session and Done carry the chosen practice into the next screen.
 */
package org.mivalix.app.ui

import org.mivalix.app.data.Practice

/** Which screen we're on. */
sealed interface Screen {
    data object Home : Screen
    data class Session(val practice: Practice, val run: Int) : Screen
    data class Done(val practice: Practice, val elapsedMs: Long, val returns: Int) : Screen
    data object Settings : Screen
}
