// Stand-in for the InMobi SDK's animated ad view type that AnimationWrapper holds.
package com.inmobi.ads.core;

public class AnimatedView {
}
