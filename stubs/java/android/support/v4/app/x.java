// Stand-in for the support library's notification builder (NotificationCompat.Builder, named x
// as the game names it): holds what the caller sets; t builds the Notification from it.
package android.support.v4.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

public class x {
    final Context a;
    /** Title. */
    public CharSequence b;
    /** Text. */
    public CharSequence c;
    /** Content intent. */
    public PendingIntent d;
    /** Icon, sound and stream are set on this notification. */
    public Notification w = new Notification();

    public x(Context context) {
        a = context;
        w.when = System.currentTimeMillis();
        w.audioStreamType = -1;
    }
}
