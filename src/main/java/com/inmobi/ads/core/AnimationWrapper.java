/*
 * Pairs an animated view with the listener to notify about its animation, holding both as
 * package-visible fields.
 */
package com.inmobi.ads.core;

import android.view.animation.Animation;

final class AnimationWrapper {
    AnimatedView target;
    Animation.AnimationListener animationListener;

    public AnimationWrapper(AnimatedView target,
                            Animation.AnimationListener animationListener) {

        this.target = target;
        this.animationListener = animationListener;
    }

}
