/*
 * Checks the alarm schedule that AppActivity.setNotification sets, and the reminder AlarmReceiver
 * posts when the earliest alarm fires. Calling setNotification twice must replace its alarms
 * rather than add to them.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

/** Job 15: reminders. One activity, as its polling thread takes every request. */
@RunWith(RobolectricTestRunner.class)
public class ReminderTest {

    @Test
    public void fiveAlarmsAreReplacedWhenSetAgainAndPostTheReminder() throws Exception {
        AppActivity activity = Runner.start();
        AlarmManager alarms = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        AppActivity.setNotification();
        Runner.settle();
        // A second call must replace the five alarms, not add five more.
        AppActivity.setNotification();
        Runner.settle();

        List<ScheduledAlarm> scheduled = shadowOf(alarms).getScheduledAlarms();
        // The earliest trigger time is the base that the other alarms are measured from.
        long first = scheduled.stream().mapToLong(alarm -> alarm.triggerAtTime).min().getAsLong();
        // Each offset is divided by one day in whole milliseconds. An alarm 4 days after the first
        // gives 345600000 / 86400000 = 4, so the days are 0, 1, 2, 4 and 6.
        assertEquals(List.of(0L, 1L, 2L, 4L, 6L), scheduled.stream()
                .map(alarm -> (alarm.triggerAtTime - first) / Duration.ofDays(1).toMillis()).sorted().collect(Collectors.toList()));
        // Five distinct PendingIntents, one per alarm, so none of the five replaces another.
        assertEquals(5, scheduled.stream().map(alarm -> alarm.operation).distinct().count());

        // Advancing one day fires only the earliest alarm; four remain, as checked at the end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofDays(1));
        Runner.settle();
        NotificationManager nm = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> posted = shadowOf(nm).getAllNotifications();
        assertEquals(1, posted.size());
        // The title is the app name string, "Flowers" in this build.
        assertEquals("Flowers", posted.get(0).extras.getString(Notification.EXTRA_TITLE));
        assertEquals(AppActivity.class.getName(),
                shadowOf(posted.get(0).contentIntent).getSavedIntent().getComponent().getClassName());
        assertEquals(4, shadowOf(alarms).getScheduledAlarms().size());
    }
}
