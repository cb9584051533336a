package com.cytemex.prizmscramble.model.stats;

import android.graphics.Color;
import android.util.SparseIntArray;

import com.cytemex.prizmscramble.model.sprite.Updatable;
import com.cytemex.prizmscramble.model.helper.EventDispatcher;
import com.cytemex.prizmscramble.model.helper.ValueListener;

/**
 * Level, score, time and streak state. Each setter pushes the new value through EventDispatcher.
 */
public final class GameState implements Updatable {
    public int streak;
    public int score;
    public int stageScore;
    public boolean guideBrickBonus;
    public int failedAttempts;
    public final SparseIntArray history;
    private int lastColor;
    public int level;
    public boolean guideBrickBonusReady;
    public int longestStreak;
    public int timeModifier;
    public int bonusTime;
    public int timeLeft;

    public GameState() {
        setLevel(1);
        setScore(0);
        this.stageScore = 0;
        setTimeModifier(1);
        this.failedAttempts = 0;
        setStreak(0);
        this.longestStreak = 0;
        this.bonusTime = 0;
        setTimeLeft(150000);
        this.guideBrickBonus = false;
        this.guideBrickBonusReady = false;
        this.history = new SparseIntArray();
        // Replaces the static listener, so only the most recently built GameState gets finish
        // events. false while the guide brick bonus is ready turns it on and announces the bonus.
        // true while it is not ready turns the guide brick bonus off.
        EventDispatcher.finishStateListener = new ValueListener<Boolean>() {
            @Override
            public final void onValue(Boolean data) {
                if (!data) {
                    if (GameState.this.guideBrickBonusReady) {
                        GameState.this.guideBrickBonusReady = false;
                        GameState.this.guideBrickBonus = true;
                        EventDispatcher.notifyBonusTime(GameState.this.getBonusValue());
                        return;
                    }
                    return;
                } else if (!GameState.this.guideBrickBonusReady) {
                    GameState.this.clearGuideBrickBonus();
                    return;
                } else {
                    return;
                }
            }
        };
    }

    public final void setLevel(int level) {
        this.level = level;
        EventDispatcher.notifyLevel(this.level);
    }

    private void setScore(int value) {
        this.score = value;
        if (this.score < 0) {
            this.score = 0;
        }
        EventDispatcher.notifyScore(this.score);
    }

    public final void setTimeModifier(int timeModifier) {
        this.timeModifier = timeModifier;
        EventDispatcher.notifyTimeModifier(this.timeModifier);
    }

    public final void setStreak(int streak) {
        this.streak = streak;
        EventDispatcher.notifyStreak(this.streak);
    }

    /**
     * Times are in milliseconds and clamped at 0.
     */
    public final void setTimeLeft(int timeLeft) {
        if (timeLeft < 0) {
            timeLeft = 0;
        }
        // notify only when the whole-second value changes
        if (timeLeft / 1000 != this.timeLeft / 1000) {
            this.timeLeft = timeLeft;
            int newColor = getTimeColor();
            if (this.lastColor != newColor) {
                EventDispatcher.notifyTimerColor(newColor);
            }
            EventDispatcher.notifyTimeLeft(timeLeft);
        }
        this.timeLeft = timeLeft;
    }

    public final int getStage() {
        // Levels 1–10 give stage 1, and 11–20 give stage 2.
        return ((this.level - 1) / 10) + 1;
    }

    public final int getTimeColor() {
        int levelTime = getLevelTime();
        // Time colour thresholds are under 10% and under 40% of the level time.
        if (this.timeLeft < levelTime * 0.1f) {
            return Color.RED;
        }
        return this.timeLeft < levelTime * 0.4f ? Color.YELLOW : -526345;
    }

    public final void clearGuideBrickBonus() {
        this.guideBrickBonus = false;
        EventDispatcher.notifyBonusTime(0);
    }

    public final void restore(int level, int score, int stageScore, int timeModifier, int failedAttempts, int streak, int longestStreak, int bonusTime, int timeLeft, boolean guideBrickBonus, boolean guideBrickBonusReady, SparseIntArray history) {
        setLevel(level);
        setScore(score);
        this.stageScore = stageScore;
        setTimeModifier(timeModifier);
        this.failedAttempts = failedAttempts;
        setStreak(streak);
        this.longestStreak = longestStreak;
        this.bonusTime = bonusTime;
        setTimeLeft(timeLeft);
        this.guideBrickBonus = guideBrickBonus;
        this.guideBrickBonusReady = guideBrickBonusReady;
        int length = history.size();
        // Copies only keys 1..size(). A saved history with gaps loses entries and reads missing
        // keys as 0. Entries are appended without clearing the current history.
        for (int i = 1; i <= length; i++) {
            this.history.append(i, history.get(i));
        }
    }

    public final void addScore(int value) {
        if (value != 0) {
            setScore(this.score + value);
            // stageScore follows the same deltas as score and, like score, never goes below 0.
            this.stageScore += value;
            if (this.stageScore < 0) {
                this.stageScore = 0;
            }
        }
    }

    public final int getLevelTime() {
        // Adds 10000 per ten levels, so level 25 gives 170000.
        int target = 150000 + (((this.level - 1) / 10) * 10000);
        return target - (target % 10000);
    }

    public final int getBonusValue() {
        int remaining = this.streak - 10;
        // A streak below 10 gives 0, 10–14 give 20000 and 17 gives 30000.
        return remaining >= 0 ? (((remaining / 5) * 10000) + 20000) : 0;
    }

    @Override
    public final void update(long deltaTime) {
        // Time drains at deltaTime × timeModifier. A modifier of 0 freezes the clock and one of 2
        // drains it twice as fast.
        setTimeLeft(this.timeLeft - (((int) deltaTime) * this.timeModifier));
    }

    public final boolean isTimeUp() {
        return this.timeLeft <= 0;
    }

    public final boolean isBossLevel() {
        return this.level % 10 == 0;
    }
}
