/*
 * Sets up process-wide state when the app starts and offers static helpers for notifications and
 * music. onCreate fills AppGlobals first, because Parse initialization reads AppGlobals.config and
 * startMusic reads AppGlobals.appContext, then loads saved settings into Difficulty and starts
 * audio. scheduleNotifications and cancelNotifications use the same two notification ids, so
 * cancelling targets both scheduled reminders.
 */
package com.cytemex.prizmscramble;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.crashlytics.android.Crashlytics;
import com.flurry.android.FlurryAgent;
import com.google.android.gms.a.j;
import com.parse.Parse;
import com.cytemex.prizmscramble.model.Difficulty;
import com.cytemex.prizmscramble.model.helper.AlarmScheduler;
import com.cytemex.prizmscramble.model.helper.SavedGameStore;
import com.cytemex.prizmscramble.model.sound.GameAudio;

import java.util.Calendar;

public class PrizmScrambleApplication extends Application {

    public static void cancelNotifications(Context context) {
        AlarmScheduler.cancelNotification(context, 41189352);
        AlarmScheduler.cancelNotification(context, 854530535);
    }

    public static void scheduleNotifications(Context context) {
        String text;

        // Schedule hour down notification
        if (SavedGameStore.getSavedScore() > 0) {
            text = context.getString(R.string.notification_hour_continue);
        } else {
            text = context.getString(R.string.notification_hour_new);
        }
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.SECOND, 3600);
        // Targets one hour from now; if that lands at or before hour 7, it moves to 07:00 of that
        // day, so at 05:30 the alarm is set for 07:00 instead of 06:30.
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        if (hour >= 24) {
            calendar.add(Calendar.DAY_OF_YEAR, 1);
            calendar.set(Calendar.HOUR_OF_DAY, 7);
            calendar.clear(Calendar.MINUTE);
            calendar.clear(Calendar.SECOND);
        } else if (hour <= 7) {
            // Clearing minute and second leaves them unset, which Calendar treats as zero, so the
            // alarm falls on the hour.
            calendar.set(Calendar.HOUR_OF_DAY, 7);
            calendar.clear(Calendar.MINUTE);
            calendar.clear(Calendar.SECOND);
        }
        // The delay is passed in whole seconds from now, cast to int.
        AlarmScheduler.scheduleNotification(context, text, 41189352, (int)((calendar.getTimeInMillis() - System.currentTimeMillis()) / 1000));

        // Schedule sunday weekly reminder
        text = context.getString(R.string.notification_sunday);
        calendar = Calendar.getInstance();
        // Setting DAY_OF_WEEK to Sunday stays within the current calendar week, which can fall in
        // the past; a non-positive delay then adds seven days so the reminder lands ahead of now.
        calendar.set(Calendar.DAY_OF_WEEK, 1);   // sunday
        calendar.set(Calendar.HOUR_OF_DAY, 10);
        calendar.set(Calendar.MINUTE, 45);
        calendar.clear(Calendar.SECOND);
        long when = calendar.getTimeInMillis() - System.currentTimeMillis();
        if (when <= 0) {
            calendar.add(Calendar.DAY_OF_YEAR, 7);
            when = calendar.getTimeInMillis() - System.currentTimeMillis();
        }
        AlarmScheduler.scheduleNotification(context, text, 854530535, (int)(when / 1000));
    }

    public static void startMusic() {
        // Initializes audio only when GameAudio reports it released, so repeat calls do not
        // reinitialize it.
        if (GameAudio.isReleased()) {
            GameAudio.init(AppGlobals.appContext);
        }
    }

    public static void stopMusic() {
        GameAudio.release();
    }

    /**
     * Creates the analyticsTracker value on the first call and caches it; synchronized so two
     * first calls cannot both create one.
     */
    private synchronized com.google.android.gms.a.j getAnalyticsTracker() {
        if (analyticsTracker == null) {
            analyticsTracker = com.google.android.gms.a.c.a(this).d();
        }
        return analyticsTracker;
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    @Override
    public void onCreate() {
        super.onCreate();

        Crashlytics.start(this);

        // Called here only to create and cache the value early.
        getAnalyticsTracker();

        Context context = getApplicationContext();
        AppGlobals.appContext = context;
        AppGlobals.config = new ProductionConfig();
        AppGlobals.density = context.getResources().getDisplayMetrics().density;

        // Parse initialization
        Parse.initialize(this, AppGlobals.config.getParseApplicationId(), AppGlobals.config.getParseClientKey());

        // Load game settings
        SharedPreferences preferences = AppGlobals.appContext.getSharedPreferences("gameSettings", MODE_PRIVATE);
        // Each setting falls back to its default when missing: sound, music, flash and firstLaunch
        // true, failsToPenalty 1.
        Difficulty.soundFxEnabled = preferences.getBoolean("soundFx", true);
        Difficulty.musicEnabled = preferences.getBoolean("music", true);
        Difficulty.flashEffectEnabled = preferences.getBoolean("flashEffect", true);
        Difficulty.setDifficulty(preferences.getInt("failsToPenalty", 1));
        Difficulty.firstLaunch = preferences.getBoolean("firstLaunch", true);

        startMusic();

        FlurryAgent.setCaptureUncaughtExceptions(false);
    }

    static {
        // Loaded once when the class is initialized, before onCreate runs.
        System.loadLibrary("music_player");
    }

    /**
     * Filled lazily by getAnalyticsTracker.
     */
    private j analyticsTracker;
}
