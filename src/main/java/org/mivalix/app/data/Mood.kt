/*
 * Pairs each mood choice with the practice suggested for it, plus a display label and a short
 * reason string.
 */
package org.mivalix.app.data

/** How you feel -> a practice. */
enum class Mood(val label: String, val practice: Practice, val why: String) {
    RESTLESS("Restless", Practice.BHRAMARI, "FOR RESTLESS"),
    SCATTERED("Scattered", Practice.TRATAKA, "FOR SCATTERED"),
    OVERWHELMED("Overwhelmed", Practice.ANAPANA, "FOR OVERWHELMED"),
    SLEEP("Can't sleep", Practice.NIDRA, "FOR SLEEP");
}
