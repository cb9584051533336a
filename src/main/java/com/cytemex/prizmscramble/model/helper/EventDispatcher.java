package com.cytemex.prizmscramble.model.helper;

/**
 * Static holder of listeners for UI events.
 */
public final class EventDispatcher {
    /**
     * These static slots outlive the activities that set them, so assign null to stop delivery.
     * Each slot holds one listener, and assigning a new one replaces the old.
     */
    public static ValueListener listener1, listener2, listener3, listener4, listener5, listener6, listener7, listener8, listener9, listener10, listener11, listener12, listener13;

    /**
     * Each notify method does nothing when its slot is null. Otherwise it calls the listener
     * synchronously on the caller's thread, with the int boxed as Integer.
     */
    public static void notifyListener1(int value) {
        if (EventDispatcher.listener1 != null) {
            EventDispatcher.listener1.onValue(value);
        }
    }

    public static void notifyListener2(int value) {
        if (EventDispatcher.listener2 != null) {
            EventDispatcher.listener2.onValue(value);
        }
    }

    public static void notifyListener3(int value) {
        if (EventDispatcher.listener3 != null) {
            EventDispatcher.listener3.onValue(value);
        }
    }

    public static void notifyListener4(int value) {
        if (EventDispatcher.listener4 != null) {
            EventDispatcher.listener4.onValue(value);
        }
    }

    public static void notifyListener6(int value) {
        if (EventDispatcher.listener6 != null) {
            EventDispatcher.listener6.onValue(value);
        }
    }

    public static void notifyListener8(int value) {
        if (EventDispatcher.listener8 != null) {
            EventDispatcher.listener8.onValue(value);
        }
    }

    public static void notifyListener9(int value) {
        if (EventDispatcher.listener9 != null) {
            EventDispatcher.listener9.onValue(value);
        }
    }

    public static void notifyListener10(int value) {
        if (EventDispatcher.listener10 != null) {
            EventDispatcher.listener10.onValue(value);
        }
    }

    public static void notifyListener11(int value) {
        if (EventDispatcher.listener11 != null) {
            EventDispatcher.listener11.onValue(value);
        }
    }

    /**
     * The value arrives boxed as a Boolean, not an Integer, so listeners must cast it to Boolean.
     */
    public static void notifyListener12(boolean value) {
        if (EventDispatcher.listener12 != null) {
            EventDispatcher.listener12.onValue(value);
        }
    }

    public static void notifyListener13(boolean value) {
        if (EventDispatcher.listener13 != null) {
            EventDispatcher.listener13.onValue(value);
        }
    }
}
