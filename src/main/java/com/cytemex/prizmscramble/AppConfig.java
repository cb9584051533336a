package com.cytemex.prizmscramble;

/**
 * Build-specific values: ad switches, first-launch flag and service keys. ProductionConfig and
 * TestConfig implement it; AppGlobals.config holds the one in use.
 */
public interface AppConfig {
    boolean isAdEnabled();

    boolean isFirstLaunch();

    void clearFirstLaunch();

    String getFacebookAppId();

    String getFlurryApiKey();

    String getParseApplicationId();

    String getParseClientKey();

    String getMoPubBannerKey();

    String getMoPubInterstitialKey();

    String getSmallBannerAdUnitId();

    String getLargeBannerAdUnitId();
}
