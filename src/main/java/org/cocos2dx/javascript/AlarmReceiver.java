/*
 * Builds and posts the reminder for each alarm broadcast, with a tap that reopens AppActivity. It
 * posts under a fixed notification id, so a later alarm replaces the earlier reminder instead of
 * adding a second one.
 */
package org.cocos2dx.javascript;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.superbox.aos.myflower.R;

/**
 * Receives the reminder alarms that AppActivity.intentNotification schedules, and posts the
 * reminder. A tap on it opens the game.
 */
public class AlarmReceiver extends BroadcastReceiver {

    /**
     * Channel id used on Android 8 and later; the channel's visible name is the app name.
     */
    private static final String CHANNEL_ID = "reminder";

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Without a notification manager the alarm is dropped and nothing is posted.
        if (nm == null) {
            return;
        }

        Intent open = new Intent(context, AppActivity.class);
        // NEW_TASK is needed because a receiver is not an activity. CLEAR_TOP brings a running
        // AppActivity to the front instead of stacking another copy.
        open.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 0 and FLAG_UPDATE_CURRENT make every alarm reuse one PendingIntent rather
        // than create a new one.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, open, PendingIntent.FLAG_UPDATE_CURRENT);

        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel that already exists only refreshes its name, so doing it on every
            // alarm keeps a single channel.
            nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        builder.setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(context.getString(R.string.notification_text))
                .setContentIntent(contentIntent)
                .setAutoCancel(true);

        // Id 1 is fixed, so a reminder still showing is replaced, not duplicated.
        nm.notify(1, builder.build());
    }
}
