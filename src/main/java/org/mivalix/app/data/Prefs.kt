/*
 * Stores Settings as separate keys in a private shared preferences file. load rebuilds a Settings
 * from them, filling in a default for any missing key. save writes every field back.
 */
package org.mivalix.app.data

import android.content.Context

class Prefs(context: Context) {
    private val sp = context.getSharedPreferences("mivalix", Context.MODE_PRIVATE)

    /**
     * With nothing saved yet, this gives 3 minutes, English, voice, check-ins and vibration on,
     * and a reminder that is off but set for 20:00.
     */
    fun load() = Settings(
        minutes = sp.getInt("minutes", 3),
        lang = Lang.of(sp.getString("lang", "en")),
        voice = sp.getBoolean("voice", true),
        checkIns = sp.getBoolean("checkIns", true),
        vibrate = sp.getBoolean("vibrate", true),
        rain = sp.getBoolean("rain", false),
        kidMode = sp.getBoolean("kidMode", false),
        still = sp.getBoolean("still", false),
        reminder = sp.getBoolean("reminder", false),
        reminderHour = sp.getInt("reminderHour", 20),
        reminderMinute = sp.getInt("reminderMinute", 0),
    )

    /**
     * The language is stored by its code, which Lang.of reads back. apply writes asynchronously
     * and reports no result.
     */
    fun save(s: Settings) = sp.edit()
        .putInt("minutes", s.minutes)
        .putString("lang", s.lang.code)
        .putBoolean("voice", s.voice)
        .putBoolean("checkIns", s.checkIns)
        .putBoolean("vibrate", s.vibrate)
        .putBoolean("rain", s.rain)
        .putBoolean("kidMode", s.kidMode)
        .putBoolean("still", s.still)
        .putBoolean("reminder", s.reminder)
        .putInt("reminderHour", s.reminderHour)
        .putInt("reminderMinute", s.reminderMinute)
        .apply()
}
