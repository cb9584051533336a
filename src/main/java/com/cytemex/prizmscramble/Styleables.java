package com.cytemex.prizmscramble;

/**
 * Attribute sets of the custom views, in the order the views read them.
 */
public final class Styleables {
    /** count, active index, active colour, inactive colour, size, spacing */
    public static final int[] IndicatorsView = R.styleable.IndicatorsView;
}
