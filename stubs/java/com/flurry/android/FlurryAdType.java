// Stand-in for Flurry ads: the kind of ad handed to FlurryAdListener.shouldDisplayAd.
package com.flurry.android;

public enum FlurryAdType {
    WEB_TAKEOVER
}
