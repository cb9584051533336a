/*
 * Supplies the configuration the application installs in AppGlobals: ads enabled, a first-launch
 * flag that starts true until clearFirstLaunch sets it false, and fixed strings for the Facebook,
 * Flurry, Parse and MoPub identifiers and the small and large banner ad unit IDs.
 */
package com.cytemex.prizmscramble;

public final class ProductionConfig implements AppConfig {

    @Override
    public boolean isAdEnabled() {
        return true;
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
        return "YOUR_FLURRY_API_KEY";
    }

    @Override
    public String getParseApplicationId() {
        return "YOUR_PARSE_APPLICATION_ID";
    }

    @Override
    public String getParseClientKey() {
        return "YOUR_PARSE_CLIENT_KEY";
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
     * Held per instance and not persisted, so each new instance starts at true again.
     */
    private boolean firstLaunch = true;
}
