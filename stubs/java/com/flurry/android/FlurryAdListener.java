// Stand-in for Flurry ads: the listener FlurryAds reports to.
package com.flurry.android;

public interface FlurryAdListener {
    boolean shouldDisplayAd(String adSpace, FlurryAdType type);

    void onAdClosed(String adSpace);

    void onApplicationExit(String adSpace);

    void onRendered(String adSpace);

    void onRenderFailed(String adSpace);

    void spaceDidReceiveAd(String adSpace);

    void onAdClicked(String adSpace);

    void onAdOpened(String adSpace);

    void spaceDidFailToReceiveAd(String adSpace);

    void onVideoCompleted(String adSpace);
}
