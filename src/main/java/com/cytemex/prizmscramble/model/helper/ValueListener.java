package com.cytemex.prizmscramble.model.helper;

/**
 * Generic value listener.
 */
public interface ValueListener<T> {
    /**
     * Callers from EventDispatcher pass a boxed Integer or Boolean.
     */
    public void onValue(T value);
}
