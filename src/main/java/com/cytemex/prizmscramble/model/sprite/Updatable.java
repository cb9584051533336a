/*
 * Declares the per-tick callback that advances an object by deltaTime.
 */
package com.cytemex.prizmscramble.model.sprite;

public interface Updatable {
    void update(long deltaTime);
}
