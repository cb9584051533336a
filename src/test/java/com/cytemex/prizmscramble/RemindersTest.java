/*
 * Checks reminder alarms and notifications through Robolectric's shadow alarm and notification
 * managers. Pausing the board schedules two alarms, told apart by the id extra of their pending
 * intents; firing one posts a notification, and resuming cancels both. minutesAt fakes the current
 * weekday and time by installing a default zone whose offset puts the real clock on the wanted
 * local moment, then reads how far away each trigger is. Its helpers board, gameOver and await are
 * shared with other test classes, and restoreZone puts the original zone back after each test.
 */
package com.cytemex.prizmscramble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.cytemex.prizmscramble.model.GameModel;
import com.cytemex.prizmscramble.views.dialogs.GameOverDialog;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class RemindersTest {
    static final int HOUR_ID = 41189352, SUNDAY_ID = 854530535;
    Application app = RuntimeEnvironment.getApplication();
    ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
    TimeZone zone = TimeZone.getDefault();

    /** The board as a player reaches it: the launcher from the manifest, then Play. */
    public static ActivityController<GameBoardScreenActivity> board() {
        Application app = RuntimeEnvironment.getApplication();
        // The manifest's launcher intent starts the start screen, and the intent recorded by the
        // Play click builds the board, so both go through the app's own navigation.
        Activity start = Robolectric.buildActivity(StartScreenActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();
        start.findViewById(R.id.playButton).performClick();
        return Robolectric.buildActivity(GameBoardScreenActivity.class, shadowOf(start).getNextStartedActivity()).setup();
    }

    /** The time runs out with this score: the game-over dialog. */
    public static GameOverDialog gameOver(int score) {
        GameModel game = board().get().bricksBoard.game;
        game.levelState.score = score;
        // Idling the main looper after the state change runs what the change posted, so the
        // game-over dialog is the latest one when it is read.
        game.setState(2);
        shadowOf(Looper.getMainLooper()).idle();
        return (GameOverDialog) ShadowDialog.getLatestDialog();
    }

    /** Runs the main looper until the work of other threads has come true (10 s at most). */
    public static void await(BooleanSupplier done) throws InterruptedException {
        // 1000 passes of 10 ms give the 10 s limit. Each pass idles the main looper so that
        // callbacks posted from other threads run, and the final assert fails the test if the
        // condition never became true.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** The scheduled reminders by id. */
    Map<Integer, ScheduledAlarm> reminders() {
        Map<Integer, ScheduledAlarm> byId = new HashMap<Integer, ScheduledAlarm>();
        for (ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            // An alarm without the id extra lands under key 0; if two alarms share an id, only the
            // last one is kept.
            byId.put(shadowOf(alarm.operation).getSavedIntent().getIntExtra("intent_extra_id", 0), alarm);
        }
        return byId;
    }

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    @Test
    public void leavingTheBoardSchedulesRemindersAndReturningCancelsThem() {
        ActivityController<GameBoardScreenActivity> board = board().windowFocusChanged(true);
        board.get().bricksBoard.game.levelState.score = 7;
        board.pause();
        Map<Integer, ScheduledAlarm> reminders = reminders();
        assertEquals(2, reminders.size());
        assertEquals(app.getString(R.string.notification_sunday),
                shadowOf(reminders.get(SUNDAY_ID).operation).getSavedIntent().getStringExtra("intent_extra_text"));

        // Firing the hour alarm and idling delivers its intent. The notification it posts carries
        // the continue text, the raw notification sound and a content intent back to the start
        // screen with the same id.
        alarms.fireAlarm(reminders.get(HOUR_ID));
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        Notification notification = shadowOf(notifications).getNotification(HOUR_ID);
        assertEquals(app.getString(R.string.notification_hour_continue), notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(Uri.parse("android.resource://" + app.getPackageName() + "/" + R.raw.notification), notification.sound);
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(StartScreenActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(HOUR_ID, open.getIntExtra("intent_extra_id", 0));

        // Resuming clears every scheduled alarm and the posted notification.
        board.resume();
        assertEquals(0, alarms.getScheduledAlarms().size());
        assertNull(shadowOf(notifications).getNotification(HOUR_ID));
    }

    /** Minutes from now to each reminder, scheduled in a zone where it is now this day and time. */
    long[] minutesAt(int day, int hour, int minute) {
        long now = System.currentTimeMillis(), day0 = 3 * 86400000L; // 1970-01-04 was a Sunday
        // day - 1 because Calendar.SUNDAY is 1, so local is the wanted weekday and time within the
        // first week counted from day0.
        long local = day0 + ((day - 1) * 24 + hour) * 3600000L + minute * 60000L;
        // floorMod keeps the offset within one week, so now plus the offset equals local modulo a
        // week. Asking for Wednesday 3:30 makes the default zone read Wednesday 3:30 at this
        // instant. A week in milliseconds fits in an int.
        TimeZone.setDefault(new SimpleTimeZone((int) Math.floorMod(local - now, 7 * 86400000L), "test"));
        PrizmScrambleApplication.scheduleNotifications(app);
        Map<Integer, ScheduledAlarm> reminders = reminders();
        return new long[] {Math.round((reminders.get(HOUR_ID).triggerAtTime - now) / 60000.0),
                Math.round((reminders.get(SUNDAY_ID).triggerAtTime - now) / 60000.0)};
    }

    @Test
    public void hourReminderSkipsTheNightAndSundayOneWaitsAWeekOncePassed() {
        // At Sunday 9:00 the hour reminder is 60 minutes away and the Sunday one is 105 minutes
        // away, at 10:45.
        long[] sundayMorning = minutesAt(Calendar.SUNDAY, 9, 0);
        assertEquals(60, sundayMorning[0]);
        assertEquals(105, sundayMorning[1]);
        // At Wednesday 3:30, an hour later would fall at 4:30 in the night; the reminder instead
        // comes 210 minutes later, at 7:00.
        assertEquals(210, minutesAt(Calendar.WEDNESDAY, 3, 30)[0]);
        // Sunday 11:30 is past 10:45, so the Sunday reminder is a week minus 45 minutes away.
        assertEquals(7 * 24 * 60 - 45, minutesAt(Calendar.SUNDAY, 11, 30)[1]);
        assertEquals(app.getString(R.string.notification_hour_new),
                shadowOf(reminders().get(HOUR_ID).operation).getSavedIntent().getStringExtra("intent_extra_text"));
    }
}
