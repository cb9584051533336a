/*
 * Lazily creates one shared holder with a ClassicRules level generator and a Random seeded from
 * uptime in milliseconds, so every caller of getInstance draws from the same sequence.
 */
package com.cytemex.prizmscramble.model.helper;

import android.os.SystemClock;

import com.cytemex.prizmscramble.model.stats.ClassicRules;
import com.cytemex.prizmscramble.model.stats.LevelGenerator;

import java.util.Random;

public final class RandomHolder {
    /**
     * Singleton instance.
     */
    private static RandomHolder instance = null;
    /**
     * Return a singleton instance of this class.
     */
    public static RandomHolder getInstance() {
        if (instance == null) {
            instance = new RandomHolder();
        }
        return instance;
    }

    public final LevelGenerator levelGenerator;
    public final Random random;

    private RandomHolder() {
        levelGenerator = new ClassicRules();
        // Seeding from uptime gives a different sequence on each run, unless two runs start at the
        // same millisecond after boot.
        random = new Random(SystemClock.uptimeMillis());
    }
}
