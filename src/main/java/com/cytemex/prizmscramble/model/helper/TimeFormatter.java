package com.cytemex.prizmscramble.model.helper;

/**
 * Formats a time for display.
 */
public final class TimeFormatter {
    /**
     * Milliseconds as minutes and two-digit seconds, for example 75000 gives "1:15".
     */
    public static String format(int milliseconds) {
        int seconds = milliseconds / 1000;
        return String.format("%d:%02d", seconds / 60, seconds % 60);
    }
}
