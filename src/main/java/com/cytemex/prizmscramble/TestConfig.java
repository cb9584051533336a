/*
 * Supplies a configuration with ads disabled, a first-launch flag that starts false and stays
 * false, and fixed strings for each identifier, with Flurry and Parse values that differ from the
 * production configuration.
 */
package com.cytemex.prizmscramble;

public final class TestConfig implements AppConfig {

    @Override
    public boolean isAdEnabled() {
        // With ads off, the game screen skips banner setup, game-over ad fetches and banner loads.
        return false;
    }

    @Override
    public boolean isFirstLaunch() {
        return firstLaunch;
    }

    @Override
    public void clearFirstLaunch() {
        firstLaunch = false;
    }

    @Override
    public String getFacebookAppId() {
        return "YOUR_FACEBOOK_APP_ID";
    }

    @Override
    public String getFlurryApiKey() {
        return "YOUR_TEST_FLURRY_API_KEY";
    }

    @Override
    public String getParseApplicationId() {
        return "YOUR_TEST_PARSE_APPLICATION_ID";
    }

    @Override
    public String getParseClientKey() {
        return "YOUR_TEST_PARSE_CLIENT_KEY";
    }

    @Override
    public String getMoPubBannerKey() {
        return "YOUR_MOPUB_BANNER_KEY";
    }

    @Override
    public String getMoPubInterstitialKey() {
        return "YOUR_MOPUB_INTERSTITIAL_KEY";
    }

    @Override
    public String getSmallBannerAdUnitId() {
        return "YOUR_SMALL_BANNER_AD_UNIT_ID";
    }

    @Override
    public String getLargeBannerAdUnitId() {
        return "YOUR_LARGE_BANNER_AD_UNIT_ID";
    }

    /**
     * Starts false, so isFirstLaunch reports false for every instance of this class.
     */
    private boolean firstLaunch = false;
}
