/*
 * Lists the practices a session can run, with display text, whether a return button shows, and an
 * optional fixed length in minutes.
 */
package org.mivalix.app.data

/** The practices a session can run. */
enum class Practice(
    val title: String,        // display name
    val deva: String,         // name in Devanagari
    val subtitle: String,     // one short line describing the practice
    val meaning: String,      // what the name means
    val fixedMinutes: Int?,   // some practices have a fixed length
    val hasReturnButton: Boolean,  // whether the session shows a return button
) {
    ANAPANA("Anapana", "आनापान", "Feel the breath at the nose", "awareness of breath", null, true),
    VIPASSANA("Vipassana", "विपश्यना", "Slow body scan, head to feet", "seeing clearly", null, true),
    BHRAMARI("Humming bee breath", "भ्रामरी", "Gives busy energy a job", "Bhramari", 2, false),
    TRATAKA("Steady gaze", "त्राटक", "Rest your eyes on one flame", "Trataka", null, true),
    NADI("Nadi Shodhana", "नाड़ी शोधन", "Alternate nostril breathing", "balancing breath", null, true),
    NIDRA("Yoga Nidra", "योग निद्रा", "Lying-down rest for sleep", "yogic sleep", 10, false);

    /**
     * A fixed length overrides the user's setting: BHRAMARI always runs 2 minutes and NIDRA 10,
     * while the others use setting as given, so 5 gives 5.
     */
    fun minutes(setting: Int): Int = fixedMinutes ?: setting
}
