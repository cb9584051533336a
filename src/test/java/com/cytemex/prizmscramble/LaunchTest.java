/*
 * Starts the app as Android does and checks what start-up sets up: the manifest's Application
 * class, a launcher that resolves to the start screen, the production config and app context in
 * AppGlobals, music playing and the four menu buttons visible. The first test also draws the
 * window into a bitmap and writes it as a PNG under the working directory. The second writes
 * values to the gameSettings preferences and runs Application.onCreate again to check that they
 * are loaded into Difficulty.
 */
package com.cytemex.prizmscramble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.cytemex.prizmscramble.model.Difficulty;
import com.cytemex.prizmscramble.model.sound.GameAudio;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app the way Android does: the manifest's Application, then its launcher activity.
 * Also the README's start command: it saves the start screen to target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void launcherShowsTheStartMenu() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        assertTrue(context instanceof PrizmScrambleApplication);
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The launcher class is read from the package manager's launch intent, not named in the
        // test, so the test follows whatever the manifest declares.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();

        assertEquals(StartScreenActivity.class, activity.getClass());
        assertTrue(AppGlobals.config instanceof ProductionConfig);
        assertEquals(context, AppGlobals.appContext);
        assertTrue(GameAudio.isMusicPlaying());
        for (int id : new int[] {R.id.playButton, R.id.newGameButton, R.id.settingsButton, R.id.infoButton}) {
            assertEquals(View.VISIBLE, activity.findViewById(id).getVisibility());
        }

        View screen = activity.getWindow().getDecorView();
        // The bitmap takes the size the decor view was laid out at, so drawing the view onto it
        // captures the whole screen.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        File file = new File(System.getProperty("user.dir"), "target/start-screen.png");
        // mkdirs creates target/ when it is missing, so the FileOutputStream can open the file.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void launchReadsTheStoredSettings() {
        PrizmScrambleApplication application = (PrizmScrambleApplication) RuntimeEnvironment.getApplication();
        application.getSharedPreferences("gameSettings", Context.MODE_PRIVATE).edit().putBoolean("soundFx", false)
                .putBoolean("music", false).putBoolean("flashEffect", false).putInt("failsToPenalty", 3).commit();
        // onCreate is called again by hand so that it reads the preferences just committed.
        application.onCreate();
        assertFalse(Difficulty.soundFxEnabled);
        assertFalse(Difficulty.musicEnabled);
        assertFalse(Difficulty.flashEffectEnabled);
        assertEquals(3, Difficulty.difficulty);

        // A stored failsToPenalty of 0 does not stay at 0: the next onCreate leaves the difficulty
        // at 1.
        application.getSharedPreferences("gameSettings", Context.MODE_PRIVATE).edit().putInt("failsToPenalty", 0).commit();
        application.onCreate();
        assertEquals(1, Difficulty.difficulty);
    }
}
