/*
 * Robolectric tests drive the real launcher, which is found from the manifest's launch intent.
 * They tap Play and build GameBoardScreenActivity from the intent it started, then check the
 * banner, the interstitial and the Flurry game-over ad. spy wraps an interface in a dynamic proxy
 * that records every method name in the shared calls list and can return "" for one chosen method,
 * which forces ad loads to fail. Before each test the interstitial is destroyed and calls is
 * cleared; after each test every board that play started is stopped.
 */
package com.cytemex.prizmscramble;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.cytemex.prizmscramble.model.GameOverAdTask;
import com.cytemex.prizmscramble.model.InterstitialTask;
import com.cytemex.prizmscramble.model.helper.InterstitialAds;
import com.flurry.android.FlurryAdListener;
import com.flurry.android.FlurryAds;
import com.mopub.mobileads.MoPubView;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Ads: the banner, the interstitial and the game-over ad; its static helpers also serve
 * PlayGamesTest and AnalyticsTest.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    /**
     * The list is static so that every proxy, including those built for other test classes,
     * records into one place.
     */
    static final List<String> calls = new ArrayList<>();
    /**
     * Filled by play so that stopBoards can reach each board that was started.
     */
    static final List<GameBoardScreenActivity> boards = new ArrayList<>();
    /**
     * The Flurry ad space name that the game-over tests report failures for.
     */
    static final String SPACE = "Game Over Full screen Ad Android";

    @Before
    public void reset() {
        // InterstitialAds keeps static state, so a ready ad would otherwise carry over from the
        // previous test.
        InterstitialAds.destroy();
        calls.clear();
    }

    @After
    public void end() {
        stopBoards();
    }

    static void stopBoards() {
        for (GameBoardScreenActivity a : boards) {
            a.bricksBoard.running = false;
        }
        boards.clear();
        InterstitialAds.destroy();
    }

    static void idle() {
        // Runs the work queued on the main looper, such as posted ad reloads and retries.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The launcher from the manifest. */
    static ActivityController<? extends Activity> launcher() throws Exception {
        Context c = RuntimeEnvironment.getApplication();
        // The launcher class comes from the manifest rather than being named here, so the tests
        // follow whatever activity is declared as the launcher.
        Intent i = c.getPackageManager().getLaunchIntentForPackage(c.getPackageName());
        return Robolectric.buildActivity(Class.forName(i.getComponent().getClassName()).asSubclass(Activity.class), i);
    }

    static Activity launch() throws Exception {
        return launcher().setup().get();
    }

    /** Taps Play and sets up the board it starts. */
    static ActivityController<GameBoardScreenActivity> play(Activity start) {
        start.findViewById(R.id.playButton).performClick();
        ActivityController<GameBoardScreenActivity> c = Robolectric.buildActivity(GameBoardScreenActivity.class,
                shadowOf(start).getNextStartedActivityForResult().intent).setup().windowFocusChanged(true);
        boards.add(c.get());
        idle();
        return c;
    }

    /** Records each call's name; answers "" for the method named blank, else asks target. */
    static <T> T spy(Class<T> type, Object target, String blank) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (p, m, a) -> {
            calls.add(m.getName());
            // A null blank forwards every call. The blanked method answers "", so a key getter
            // yields an empty ad unit.
            return m.getName().equals(blank) ? "" : m.invoke(target, a);
        }));
    }

    /** The blank full-screen ad on screen, if any. */
    static Dialog ad() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Matching the exact class leaves out Dialog subclasses, so only the plain full-screen ad
        // counts.
        return d != null && d.getClass() == Dialog.class && d.isShowing() ? d : null;
    }

    @Test
    public void bannerOnTheBoardAndInterstitialFromTheSecondVisit() throws Exception {
        Activity start = launch();
        ActivityController<GameBoardScreenActivity> c = play(start);
        MoPubView banner = c.get().findViewById(R.id.adView);
        assertEquals(View.VISIBLE, banner.getVisibility());
        // On the first visit the interstitial is loaded but not shown; the second play shows it.
        assertTrue(InterstitialAds.isReady());
        assertNull(ad());
        c.get().findViewById(R.id.pauseButton).performClick();
        c.pause().stop().destroy();
        play(start);
        assertNotNull(ad());
    }

    @Test
    public void interstitialLoadsAgainAfterLeavingCutALoadShort() throws Exception {
        ActivityController<? extends Activity> first = launcher().setup();
        first.get().findViewById(R.id.playButton).performClick();
        // The board is created and destroyed before its load can finish, then the launcher is torn
        // down too; a fresh launch must still end with a ready interstitial.
        Robolectric.buildActivity(GameBoardScreenActivity.class, shadowOf(first.get()).getNextStartedActivityForResult().intent)
                .create().destroy();
        first.pause().stop().destroy();
        play(launch());
        assertTrue(InterstitialAds.isReady());
    }

    @Test
    public void interstitialShowsOrLoadsReloadsAfterDismissAndRetries() throws Exception {
        Activity start = launch();
        GameBoardScreenActivity a = play(start).get();
        Runnable task = new InterstitialTask(a.bricksBoard.game);
        task.run();
        // Dismissing the ad queues a reload, which becomes ready after idle. show() then uses it
        // up, so the next task.run loads instead of showing.
        ad().dismiss();
        assertNull(ad());
        idle();
        assertTrue(InterstitialAds.isReady());
        InterstitialAds.show();
        task.run();
        idle();
        assertTrue(InterstitialAds.isReady());

        InterstitialAds.destroy();
        // With a blank key every load fails. The key is read once across two plays, and
        // loadAttempts reaches 21, that is the first try plus 20 retries.
        AppGlobals.config = spy(AppConfig.class, new ProductionConfig(), "getMoPubInterstitialKey");
        play(start);
        play(start);
        assertEquals(1, Collections.frequency(calls, "getMoPubInterstitialKey"));
        assertFalse(InterstitialAds.isReady());
        Field attempts = InterstitialAds.class.getDeclaredField("loadAttempts");
        attempts.setAccessible(true);
        assertEquals(21, attempts.getInt(null));
    }

    @Test
    public void bannerUnitByWidthRetriedTwentyTimes() throws Exception {
        AppGlobals.config = spy(AppConfig.class, new ProductionConfig(), "getLargeBannerAdUnitId");
        // 719dp wide gets the small banner unit and 720dp gets the large one, so the switch
        // happens at 720dp.
        RuntimeEnvironment.setQualifiers("w719dp");
        Activity start = launch();
        play(start);
        assertTrue(calls.contains("getSmallBannerAdUnitId"));
        assertFalse(calls.contains("getLargeBannerAdUnitId"));
        RuntimeEnvironment.setQualifiers("w720dp");
        ActivityController<GameBoardScreenActivity> c = play(start);
        assertTrue(calls.contains("getLargeBannerAdUnitId"));
        MoPubView banner = c.get().findViewById(R.id.adView);
        // The large key is blank, so the restarted banner fails: the first failure plus 20 retries
        // gives 21 calls to onBannerFailed.
        banner.setBannerAdListener(spy(MoPubView.BannerAdListener.class, c.get(), null));
        calls.clear();
        c.pause().stop().restart().resume();
        idle();
        assertEquals(21, Collections.frequency(calls, "onBannerFailed"));
    }

    @Test
    public void gameOverAdFetchedRetriedDisplayedRemoved() throws Exception {
        ActivityController<GameBoardScreenActivity> c = play(launch());
        GameBoardScreenActivity a = c.get();
        a.fetchGameOverAd();
        idle();
        new GameOverAdTask(a.bricksBoard.game).run();
        assertNotNull(ad());
        FlurryAds.setAdListener(spy(FlurryAdListener.class, a, null));
        // Each of the first 20 failures triggers another fetch, which reports back as
        // spaceDidReceiveAd; the 21st finds the retries used up.
        for (int i = 0; i < 21; i++) {
            a.spaceDidFailToReceiveAd(SPACE);
        }
        idle();
        assertEquals(20, Collections.frequency(calls, "spaceDidReceiveAd"));
        c.pause().stop();
        // Stopping the board removes the game-over ad that was on screen.
        assertNull(ad());
    }

    @Test
    public void noAdsWithTestConfig() throws Exception {
        // TestConfig turns ads off: no banner, an unset interstitial, and no listener calls from
        // any ad task.
        AppGlobals.config = new TestConfig();
        Activity start = launch();
        play(start);
        GameBoardScreenActivity a = play(start).get();
        assertEquals(View.GONE, a.findViewById(R.id.adView).getVisibility());
        assertTrue(InterstitialAds.isUnset());
        FlurryAds.setAdListener(spy(FlurryAdListener.class, a, null));
        a.fetchGameOverAd();
        new InterstitialTask(a.bricksBoard.game).run();
        idle();
        new GameOverAdTask(a.bricksBoard.game).run();
        assertTrue(calls.isEmpty());
        assertNull(ad());
    }
}
