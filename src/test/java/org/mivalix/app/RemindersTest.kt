package org.mivalix.app

import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import java.util.Calendar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.mivalix.app.data.Prefs
import org.mivalix.app.data.Settings
import org.mivalix.app.ui.MainActivity
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RemindersTest {
    private val ctx = ApplicationProvider.getApplicationContext<Context>()

    @Test fun syncSchedulesTheNextReminderTimeAndCancelsWhenOff() {
        val am = shadowOf(ctx.getSystemService(Context.ALARM_SERVICE) as AlarmManager)
        Prefs(ctx).save(Settings(reminder = true, reminderHour = 7, reminderMinute = 30))
        Reminders.sync(ctx)
        val alarm = am.peekNextScheduledAlarm()!!
        val at = Calendar.getInstance().apply { timeInMillis = alarm.triggerAtMs }
        assertEquals(7, at[Calendar.HOUR_OF_DAY]); assertEquals(30, at[Calendar.MINUTE])
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.intervalMs)
        // The next 07:30 to come, not one already past.
        assertTrue(alarm.triggerAtMs - System.currentTimeMillis() in 1..AlarmManager.INTERVAL_DAY)

        Prefs(ctx).save(Settings(reminder = false))
        Reminders.sync(ctx)
        assertNull(am.peekNextScheduledAlarm())
    }

    @Test fun receiverPostsANotificationThatOpensTheApp() {
        ReminderReceiver().onReceive(ctx, Intent())
        val n = shadowOf(ctx.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications.single()
        assertEquals(ctx.getString(R.string.app_name), n.extras.getString(Notification.EXTRA_TITLE))
        assertEquals(MainActivity::class.java.name, shadowOf(n.contentIntent).savedIntent.component!!.className)
    }
}
