/*
 * Schedules a one-shot wake-up broadcast to NotificationAlarm that carries the notification text
 * and id, and cancels it again by id. The id is both the PendingIntent request code and the
 * notification id. So cancelNotification with the same id removes the pending alarm and any
 * notification already posted under that id.
 */
package com.cytemex.prizmscramble.model.helper;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

/**
 * Schedules and cancels notification alarms.
 */
public final class AlarmScheduler {
    /**
     * Fires at wall-clock time now plus seconds, and RTC_WAKEUP wakes a sleeping device. A second
     * call with the same id reuses the same PendingIntent, so it replaces the earlier alarm and,
     * through FLAG_UPDATE_CURRENT, its extras.
     */
    public static void scheduleNotification(Context context, String text, int id, int seconds) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, NotificationAlarm.class);
        intent.putExtra("intent_extra_text", text);
        intent.putExtra("intent_extra_id", id);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // From API 19 plain set may be batched and delivered late, so setExact is used there.
        // Older releases deliver set at the requested time.
        if (Build.VERSION.SDK_INT >= 19) {
            // seconds * 1000 is int arithmetic, so seconds must stay under 2,147,484. A value of 60
            // fires 60,000 ms from now.
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + seconds * 1000, pendingIntent);
        } else {
            alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + seconds * 1000, pendingIntent);
        }
    }

    public static void cancelNotification(Context context, int id) {
        AlarmManager alarmManager = ((AlarmManager)context.getSystemService(Context.ALARM_SERVICE));
        // must match the scheduled intent for the alarm to be cancelled
        Intent intent = new Intent(context, NotificationAlarm.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        alarmManager.cancel(pendingIntent);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(id);
    }
}
