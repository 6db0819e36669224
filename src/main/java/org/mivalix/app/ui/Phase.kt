/*
 * Enumerates the four Phase values: NONE, IN, OUT and HUM.
 */
package org.mivalix.app.ui

enum class Phase { NONE, IN, OUT, HUM }
