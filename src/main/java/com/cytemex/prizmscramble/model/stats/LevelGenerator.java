package com.cytemex.prizmscramble.model.stats;

import com.cytemex.prizmscramble.model.BrickPattern;
import com.cytemex.prizmscramble.model.sprite.BrickBitmaps;
import com.cytemex.prizmscramble.model.helper.RandomHolder;

import java.util.LinkedList;
import java.util.List;
import java.util.Random;

public abstract class LevelGenerator {
    public abstract int getColorCount(int i);

    public abstract int getPairCount(int i);

    public abstract int getBoardCount(int i);

    public abstract int getTotalBricks(int i);

    /**
     * brickCount must be even. It also must split into board segments of even size, or a first
     * brick can find no free partner in its segment and the do-while below never ends. For
     * example, 48 bricks over 2 boards give segments 0–23 and 24–47.
     */
    public final BrickPattern[] generateBricks(int level, int brickCount) {
        Random random = RandomHolder.getInstance().random;
        int colorCount = getColorCount(level);
        int pairCount2x = getPairCount(level) * 2;
        int boardCount = getBoardCount(level);
        int patternCount = BrickBitmaps.getPatternCount();
        int segment = brickCount / boardCount;
        List<Integer> list = new LinkedList<>();
        int[] brickIndexes = new int[brickCount];
        for (int i = 0; i < brickCount; i++) {
            list.add(i);
        }
        for (int i = 0; i < brickCount; i += 2) {
            int index = random.nextInt(list.size());
            int first = list.get(index);
            list.remove(index);
            brickIndexes[i] = first;
            int segmentStart = first - first % segment;
            int second;
            // the partner must come from the same segment as the first brick
            do {
                index = random.nextInt(list.size());
                second = list.get(index);
            } while (second < segmentStart || second >= segmentStart + segment);
            list.remove(index);
            brickIndexes[i + 1] = second;
        }
        BrickPattern[] bricks = new BrickPattern[brickCount];
        for (int i = 0; i < brickCount; i += 2) {
            // Both slots of a pair share one BrickPattern instance. Only the first getPairCount pairs
            // get a pattern; the rest use -1. Colours are random, so pairs may repeat colours.
            BrickPattern brick = new BrickPattern(random.nextInt(colorCount), i < pairCount2x ? random.nextInt(patternCount) : -1);
            bricks[brickIndexes[i]] = brick;
            bricks[brickIndexes[i + 1]] = brick;
        }
        return bricks;
    }
}
