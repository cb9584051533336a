/*
 * Supplies the per-level numbers that LevelGenerator.generateBricks reads: colour count, patterned
 * pair count, board count and brick total. The brick total cycles every 100 levels, while the
 * board count rises by one every 100 levels.
 */
package com.cytemex.prizmscramble.model.stats;

public final class ClassicRules extends LevelGenerator {
    private final int bonusBase;
    private final int pairBase = 42;
    private final int pairStep = 6;

    public ClassicRules() {
        this.bonusBase = 100;
    }

    @Override
    public final int getTotalBricks(int level) {
        // For level 25, tens digit 2 gives 2 × 6 + 42 = 54. Totals run from 42 to 96 and are
        // always even.
        int total = ((level - 1) % 100) / 10;
        total = ((total * 6) + 42) - (((total * 6) + 42) % 2);
        return total;
    }

    @Override
    public final int getBoardCount(int level) {
        return ((level - 1) / 100) + 1;
    }

    @Override
    public final int getPairCount(int level) {
        // For level 25: decade is 2, shortfall 3, rest 1, count 2 and sum 3, so the result is (2 +
        // 3) × 2 = 10. Level 1 gives 0, and from level 51 onward shortfall is 0.
        int count = 0;
        int decade = (level - 1) / 10;
        int shortfall = 5 - decade;
        if (shortfall <= 0) {
            shortfall = 0;
        }
        int head = shortfall;
        int rest = ((level - 1) % 10) - shortfall;
        if (head > 0) {
            count = 2;
        } else {
            count = 1;
        }
        int sum = rest + count;
        if (sum > 0) {
            count = decade + sum;
        } else {
            count = 0;
        }
        count *= 2;
        return count - (count % 2);
    }

    @Override
    public final int getColorCount(int level) {
        switch (level) {
            case 1:
                return 5;
            case 2:
            case 11:
            case 21:
            case 31:
                return 7;
            case 3:
            case 12:
            case 22:
            case 32:
                return 9;
            default:
                return 11;
        }
    }
}
