/*
 * Declares the render callback that paints an object onto a Canvas.
 */
package com.cytemex.prizmscramble.model.sprite;

import android.graphics.Canvas;

public interface Drawable {
    void draw(Canvas canvas);
}
