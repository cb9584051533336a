/*
 * Forwards game values to UI listeners held in static fields. Game code calls a notify method,
 * which hands the value to the matching listener or drops it when that field is null. Listeners
 * are registered by assigning the public fields directly, and each field holds one listener, so a
 * new assignment replaces the old one. The fields use raw ValueListener, so an int or boolean is
 * boxed and each listener must accept the boxed type its notify method sends.
 */
package com.cytemex.prizmscramble.model.helper;

/**
 * Static holder of listeners for UI events.
 */
public final class EventDispatcher {
    /**
     * Because the fields are static, a registered listener stays referenced until its field is set
     * back to null.
     */
    public static ValueListener scoreListener, streakListener, levelListener, timeModifierListener, timeBonusListener, timerListener, guideBrickListener, bonusTimeListener, activeBoardListener, boardCountListener, timerColorListener, bonusBrickListener, finishStateListener;

    public static void notifyScore(int value) {
        if (EventDispatcher.scoreListener != null) {
            EventDispatcher.scoreListener.onValue(value);
        }
    }

    public static void notifyStreak(int value) {
        if (EventDispatcher.streakListener != null) {
            EventDispatcher.streakListener.onValue(value);
        }
    }

    public static void notifyLevel(int value) {
        if (EventDispatcher.levelListener != null) {
            EventDispatcher.levelListener.onValue(value);
        }
    }

    public static void notifyTimeModifier(int value) {
        if (EventDispatcher.timeModifierListener != null) {
            EventDispatcher.timeModifierListener.onValue(value);
        }
    }

    /**
     * notifyTimeLeft feeds timerListener, even though the names differ.
     */
    public static void notifyTimeLeft(int value) {
        if (EventDispatcher.timerListener != null) {
            EventDispatcher.timerListener.onValue(value);
        }
    }

    public static void notifyBonusTime(int value) {
        if (EventDispatcher.bonusTimeListener != null) {
            EventDispatcher.bonusTimeListener.onValue(value);
        }
    }

    public static void notifyActiveBoard(int value) {
        if (EventDispatcher.activeBoardListener != null) {
            EventDispatcher.activeBoardListener.onValue(value);
        }
    }

    public static void notifyBoardCount(int value) {
        if (EventDispatcher.boardCountListener != null) {
            EventDispatcher.boardCountListener.onValue(value);
        }
    }

    public static void notifyTimerColor(int value) {
        if (EventDispatcher.timerColorListener != null) {
            EventDispatcher.timerColorListener.onValue(value);
        }
    }

    /**
     * Both boolean notifications box to Boolean, so their listeners receive Boolean rather than
     * Integer.
     */
    public static void notifyBonusBrick(boolean value) {
        if (EventDispatcher.bonusBrickListener != null) {
            EventDispatcher.bonusBrickListener.onValue(value);
        }
    }

    public static void notifyFinishState(boolean value) {
        if (EventDispatcher.finishStateListener != null) {
            EventDispatcher.finishStateListener.onValue(value);
        }
    }
}
