// Stand-in for Flurry ads: the ad sizes the game asks for.
package com.flurry.android;

public enum FlurryAdSize {
    FULLSCREEN
}
