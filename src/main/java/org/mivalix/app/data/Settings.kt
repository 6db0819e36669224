/*
 * Holds the user's preferences as one immutable value whose defaults give a three-minute English
 * session with voice, check-ins and vibration on.
 */
package org.mivalix.app.data

/**
 * As a data class, updates are made with copy() and equality compares every field.
 */
data class Settings(
    val minutes: Int = 3,          // session length in minutes
    val lang: Lang = Lang.EN,
    val voice: Boolean = true,
    val checkIns: Boolean = true,
    val vibrate: Boolean = true,
    val rain: Boolean = false,
    val kidMode: Boolean = false,
    val still: Boolean = false,
    val reminder: Boolean = false,   // daily reminder on/off
    val reminderHour: Int = 20,      // 24h
    val reminderMinute: Int = 0,
)
