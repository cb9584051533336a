/*
 * Receives the broadcast scheduled by AlarmScheduler and posts a notification with the given text,
 * a bundled sound, and a tap action that opens the start screen. The id from the extras is used as
 * both the notification id and the tap PendingIntent request code. These match what
 * AlarmScheduler.cancelNotification cancels.
 */
package com.cytemex.prizmscramble.model.helper;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.cytemex.prizmscramble.R;
import com.cytemex.prizmscramble.StartScreenActivity;

public class NotificationAlarm extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // build the notification
        String text = intent.getStringExtra("intent_extra_text");
        // When the id extra is absent, the text's hash code is used as the id.
        int id = intent.getIntExtra("intent_extra_id", text.hashCode());
        android.support.v4.app.x builder = new android.support.v4.app.x(context);
        builder.w.icon = R.drawable.icon;
        builder.b = "Prizm Scramble";
        builder.c = text;

        // sound
        Uri notificationSound = Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.notification);
        builder.w.sound = notificationSound;
        builder.w.audioStreamType = Notification.STREAM_DEFAULT;

        Intent openAppIntent = new Intent(context, StartScreenActivity.class);
        openAppIntent.putExtra("intent_extra_id", id);
        // The id is the request code, so each notification keeps its own PendingIntent and id.
        builder.d = PendingIntent.getActivity(context, id, openAppIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(id, android.support.v4.app.t.a().a(builder));
    }
}
