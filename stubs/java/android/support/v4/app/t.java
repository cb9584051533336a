// Stand-in for the support library's NotificationCompat (named t as the game names it): a()
// gives the builder implementation, whose a(x) builds a real Notification through
// Notification.Builder.
package android.support.v4.app;

import android.app.Notification;

public class t {
    private static final t impl = new t();

    public static t a() {
        return impl;
    }

    public Notification a(x builder) {
        Notification notification = new Notification.Builder(builder.a)
                .setWhen(builder.w.when)
                .setSmallIcon(builder.w.icon)
                .setContentTitle(builder.b)
                .setContentText(builder.c)
                .setContentIntent(builder.d)
                .setSound(builder.w.sound)
                .build();
        // setSound(Uri) plays on the default stream; keep the stream the builder was given.
        notification.audioStreamType = builder.w.audioStreamType;
        return notification;
    }
}
