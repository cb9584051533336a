/*
 * Linear interpolation from a to b by fraction p. For example, lerp(10, 20, 0.5f) gives 15.
 */
package com.cytemex.prizmscramble.model.helper;

public final class Interpolator {
    /**
     * p above 1 is clamped to 1, but p below 0 is not clamped. The int cast truncates toward zero,
     * so lerp(0, 3, 0.5f) gives 1.
     */
    public static int lerp(int a, int b, float p) {
        if (p > 1.0f) {
            p = 1.0f;
        }
        return (int)(a + (b-a)*p);
    }
    public static float lerp(float a, float b, float p) {
        if (p > 1.0f) {
            p = 1.0f;
        }
        return a + (b-a)*p;
    }

    private static final float[] hsvBuffer = new float[3];

}
