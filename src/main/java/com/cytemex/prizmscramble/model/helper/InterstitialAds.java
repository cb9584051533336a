/*
 * Keeps one static MoPub interstitial and its listener. create builds it, load starts a fetch,
 * isReady and show present it, and destroy releases it. Failed loads retry from the failure
 * callback, and each dismissal starts a new load, so one load call keeps an ad queued. Every entry
 * point except destroy and isUnset checks the app config's ad switch first.
 */
package com.cytemex.prizmscramble.model.helper;

import android.app.Activity;

import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;
import com.cytemex.prizmscramble.AppGlobals;

/**
 * A static class responsible for managing the interstitial ad.
 */
public final class InterstitialAds {
    private static MoPubInterstitial interstitial;
    /**
     * One listener object is shared by every interstitial that create makes, and the state it
     * updates is static too.
     */
    private static MoPubInterstitial.InterstitialAdListener adListener = new MoPubInterstitial.InterstitialAdListener() {
        @Override
        public void onInterstitialLoaded(MoPubInterstitial interstitial) {
            loadInProgress = false;
        }
        @Override
        public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {
            // failure message is built but not logged
            new StringBuilder("Failed. ").append(errorCode.toString());
            // Retries up to 20 times, 21 loads in all. loadAttempts goes from 0 to 19 on the
            // retries, and when it reaches 20 loadInProgress is cleared so a later load() can
            // start over.
            if (loadAttempts++ < 20) {
                interstitial.load();
            } else {
                loadInProgress = false;
            }
        }
        @Override
        public void onInterstitialShown(MoPubInterstitial interstitial) {}
        @Override
        public void onInterstitialClicked(MoPubInterstitial interstitial) {}
        @Override
        public void onInterstitialDismissed(MoPubInterstitial interstitial) {
            // Dismissal starts the next load so an ad is ready for the next show.
            InterstitialAds.load();
        }
    };

    static int loadAttempts;
    /**
     * Prevents overlapping loads. load() sets it, and it is cleared on success, when retries run
     * out, or by destroy, whose cut-short load never calls back.
     */
    static boolean loadInProgress;

    /**
     * Until this runs, load and show do nothing because interstitial is null.
     */
    public static void create(Activity activity) {
        if (AppGlobals.config.isAdEnabled()) {
            String adUnit = AppGlobals.config.getMoPubInterstitialKey();
            interstitial = new MoPubInterstitial(activity, adUnit);
            interstitial.setInterstitialAdListener(adListener);
        }
    }

    public static void load() {
        if (AppGlobals.config.isAdEnabled()) {
            // Skips the load when an ad is already ready or a load is in flight. The retry counter
            // is reset only here.
            if (interstitial != null && !interstitial.isReady() && !loadInProgress) {
                loadAttempts = 0;
                interstitial.load();
                loadInProgress = true;
            }
        }
    }

    public static boolean isReady() {
        return AppGlobals.config.isAdEnabled() && interstitial != null && interstitial.isReady();
    }

    public static void show() {
        if (AppGlobals.config.isAdEnabled() && interstitial != null) {
            interstitial.show();
        }
    }

    public static boolean isUnset() {
        return interstitial == null;
    }

    /**
     * Clearing loadInProgress here lets an interstitial from the next create begin loading at
     * once.
     */
    public static void destroy() {
        if (interstitial != null) {
            interstitial.destroy();
            interstitial = null;
            loadInProgress = false;
        }
    }
}
