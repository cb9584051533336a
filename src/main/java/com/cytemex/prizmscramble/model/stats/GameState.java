package com.cytemex.prizmscramble.model.stats;

import android.util.SparseIntArray;

import com.cytemex.prizmscramble.model.sprite.Updatable;
import com.cytemex.prizmscramble.model.helper.EventDispatcher;
import com.cytemex.prizmscramble.model.helper.ValueListener;

/**
 * Level, coins, time and bonus state. Each setter pushes the new value through EventDispatcher.
 */
public final class GameState implements Updatable {
    public int bonus;
    public int coins;
    public int combo;
    public boolean finishing;
    public int goal;
    public final SparseIntArray history;
    private int lastColor;
    public int level;
    public boolean locked;
    public int maxCombo;
    public int moves;
    public int multiplier;
    public int timeLeft;

    public GameState() {
        setLevel(1);
        setCoins(0);
        this.combo = 0;
        setMoves(1);
        this.goal = 0;
        setBonus(0);
        this.maxCombo = 0;
        this.multiplier = 0;
        setTimeLeft(150000);
        this.finishing = false;
        this.locked = false;
        this.history = new SparseIntArray();
        // Replaces the static listener, so only the most recently built GameState gets finish
        // events. false while locked unlocks, marks finishing and announces the bonus. true while
        // unlocked clears finishing.
        EventDispatcher.finishStateListener = new ValueListener<Boolean>() {
            @Override
            public final void onValue(Boolean data) {
                if (!data.booleanValue()) {
                    if (GameState.this.locked) {
                        GameState.this.locked = false;
                        GameState.this.finishing = true;
                        EventDispatcher.notifyBonusTime(GameState.this.getBonusValue());
                        return;
                    }
                    return;
                } else if (!GameState.this.locked) {
                    GameState.this.resetFinished();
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

    private void setCoins(int value) {
        this.coins = value;
        if (this.coins < 0) {
            this.coins = 0;
        }
        EventDispatcher.notifyScore(this.coins);
    }

    public final void setMoves(int moves) {
        this.moves = moves;
        EventDispatcher.notifyTimeModifier(this.moves);
    }

    public final void setBonus(int bonus) {
        this.bonus = bonus;
        EventDispatcher.notifyStreak(this.bonus);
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
        int targetScore = getTargetScore();
        // Time colour thresholds are under 10% and under 40% of the target score.
        if (((float) this.timeLeft) < ((float) targetScore) * 0.1f) {
            return -65536;
        }
        return ((float) this.timeLeft) < ((float) targetScore) * 0.4f ? -256 : -526345;
    }

    public final void resetFinished() {
        this.finishing = false;
        EventDispatcher.notifyBonusTime(0);
    }

    public final void restore(int level, int coins, int combo, int moves, int goal, int bonus, int maxCombo, int multiplier, int timeLeft, boolean finishing, boolean locked, SparseIntArray history) {
        setLevel(level);
        setCoins(coins);
        this.combo = combo;
        setMoves(moves);
        this.goal = goal;
        setBonus(bonus);
        this.maxCombo = maxCombo;
        this.multiplier = multiplier;
        setTimeLeft(timeLeft);
        this.finishing = finishing;
        this.locked = locked;
        int length = history.size();
        // Copies only keys 1..size(). A saved history with gaps loses entries and reads missing
        // keys as 0. Entries are appended without clearing the current history.
        for (int i = 1; i <= length; i++) {
            this.history.append(i, history.get(i));
        }
    }

    public final void addCoins(int value) {
        if (value != 0) {
            setCoins(this.coins + value);
            // combo follows the same deltas as coins and, like coins, never goes below 0.
            this.combo += value;
            if (this.combo < 0) {
                this.combo = 0;
            }
        }
    }

    public final int getTargetScore() {
        // Adds 10000 per ten levels, so level 25 gives 170000.
        int target = 150000 + (((this.level - 1) / 10) * 10000);
        return target - (target % 10000);
    }

    public final int getBonusValue() {
        int remaining = this.bonus - 10;
        // A bonus below 10 gives 0, 10–14 give 20000 and 17 gives 30000.
        return remaining >= 0 ? (((remaining / 5) * 10000) + 20000) : 0;
    }

    @Override
    public final void update(long deltaTime) {
        // Time drains at deltaTime × moves. Moves of 0 freeze the clock and moves of 2 drain it
        // twice as fast.
        setTimeLeft(this.timeLeft - (((int) deltaTime) * this.moves));
    }

    public final boolean isTimeUp() {
        return this.timeLeft <= 0;
    }

    public final boolean isBossLevel() {
        return this.level % 10 == 0;
    }
}
