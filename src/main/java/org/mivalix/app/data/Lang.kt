/*
 * Maps stored language codes to one of four languages; of returns EN for a null or unmatched code,
 * so it always yields a value.
 */
package org.mivalix.app.data

/** Language choice with its display label and country. Unknown codes fall back to EN. */
enum class Lang(val code: String, val label: String, val country: String) {
    EN("en", "English", "US"),
    HI("hi", "हिन्दी", "IN"),
    GU("gu", "ગુજરાતી", "IN"),
    ES("es", "Español", "ES");

    companion object {
        fun of(code: String?) = entries.firstOrNull { it.code == code } ?: EN
    }
}
