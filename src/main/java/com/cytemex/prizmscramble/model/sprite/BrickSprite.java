/*
 * Models one brick on screen as a small state machine. init loads its colour and pattern bitmaps
 * and sets its rect and state, update advances whichever timed effect the state calls for, and
 * draw picks a bitmap by state and paints it into getDisplayRect. setState arms states 2, 6, 7, 8
 * and 9 by clearing fresh, and the next update starts that effect from zero. Shake (6) and
 * highlight 9 end back in state 1, while blink (7) and highlight 8 end in the hidden state 4.
 */
package com.cytemex.prizmscramble.model.sprite;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.cytemex.prizmscramble.AppGlobals;
import com.cytemex.prizmscramble.model.BrickLayout;
import com.cytemex.prizmscramble.model.helper.Interpolator;

public final class BrickSprite implements Drawable, Updatable {
    public static final int tileSize = BrickLayout.GAP * 2;
    public static final Paint shadowPaint = new Paint();
    public int colorIndex;
    /**
     * Raised whenever the drawn look may have changed; only draw clears it.
     */
    public boolean dirty;
    /**
     * false means the current state's effect has not started yet; the next update sets it up and
     * sets this true.
     */
    private boolean fresh = true;
    public int patternIndex;
    /**
     * FILTER_BITMAP_FLAG smooths bitmaps scaled into the brick rect.
     */
    private Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    /**
     * Drawn as follows: 1 uses the default image; 2, 8 and 9 use the highlight; 3, 6 and 7 use
     * colour plus pattern; 4 and 5 draw nothing.
     */
    public int state;
    private float rotation;
    private boolean running;
    private long elapsed;
    private final RectF animRect = new RectF();
    public final RectF rect = new RectF();
    private boolean pastHalf;
    /**
     * Pulse bounds: startWidth is rect's width when the pulse starts, and endWidth is 3 × density
     * wider.
     */
    private float startWidth;
    private float endWidth;
    private Bitmap colorBitmap;
    private Bitmap patternBitmap;

    static {
        shadowPaint.setColor(Color.BLACK);
    }

    /**
     * Bitmaps are looked up by index on each call, so an out-of-range index leaves a null bitmap.
     * setState runs last, so any effect for the new state starts on the next update.
     */
    public final void init(int colorIndex, RectF rect, int patternIndex, int state) {
        this.colorBitmap = BrickBitmaps.getColorBitmap(colorIndex);
        this.colorIndex = colorIndex;
        setRect(rect);
        this.patternBitmap = BrickBitmaps.getPatternBitmap(patternIndex);
        this.patternIndex = patternIndex;
        setState(state);
        this.dirty = true;
    }

    @Override
    public final void update(long deltaTime) {
        switch (this.state) {
            case 2:
                // The first tick of a pulse sets up its bounds and leaves elapsed at 0, so that
                // tick's deltaTime is not counted.
                if (!this.fresh) {
                    this.startWidth = this.rect.width();
                    this.endWidth = this.startWidth + AppGlobals.density * 3.0f;
                    this.elapsed = 0;
                    this.fresh = true;
                    this.animRect.set(this.rect);
                    this.running = true;
                } else if (this.running) {
                    this.elapsed += deltaTime;
                }
                if (this.running) {
                    // pulse: grow during the first half of each cycle, shrink during the second
                    float cycle = (this.elapsed / ((float) 400)) % 1.0f;
                    float halfSize = 0.0f;
                    if (cycle <= 0.5f) {
                        halfSize = Interpolator.lerp(this.startWidth, this.endWidth, 2.0f * cycle) / 2.0f;
                    } else if (cycle < 1.0f) {
                        halfSize = Interpolator.lerp(this.endWidth, this.startWidth, (cycle - 0.5f) * 2.0f) / 2.0f;
                    }
                    float centerX = this.rect.centerX();
                    float centerY = this.rect.centerY();
                    // This is a square of the interpolated width centred on rect, so a non-square
                    // rect still pulses as a square.
                    this.animRect.set(centerX - halfSize, centerY - halfSize, centerX + halfSize, centerY + halfSize);
                    // Only the pulse reaches the dirty flag after the switch; it repeats until the
                    // state is changed.
                    break;
                } else {
                    return;
                }
            case 3:
                return;
            case 4:
                return;
            case 5:
                return;
            case 6:
                if (!this.fresh) {
                    setRotation(0.0f);
                    this.elapsed = 0;
                    this.fresh = true;
                    this.running = true;
                } else if (this.running) {
                    this.elapsed += deltaTime;
                }
                if (!this.running) {
                    return;
                }
                // shake: swing between -7 and 7 degrees in eighth-length steps
                float progress = ((float) this.elapsed) / ((float) 200);
                int step = (int) (progress / 0.125f);
                float ratio = (progress - (0.125f * ((float) step))) * 8.0f;
                switch (step % 4) {
                    case 0:
                        setRotation(Interpolator.lerp(0.0f, -7.0f, ratio));
                        break;
                    case 1:
                        setRotation(Interpolator.lerp(-7.0f, 0.0f, ratio));
                        break;
                    case 2:
                        setRotation(Interpolator.lerp(0.0f, 7.0f, ratio));
                        break;
                    case 3:
                        setRotation(Interpolator.lerp(7.0f, 0.0f, ratio));
                        break;
                }
                this.dirty = true;
                // At the end, step is 8 and case 0 has just set a small tilt. setState(1) sees
                // outgoing state 6 and zeroes it.
                if (progress >= 1.0f) {
                    this.running = false;
                    setState(1);
                    return;
                }
                return;
            case 7:
                if (!this.fresh) {
                    this.pastHalf = false;
                    this.elapsed = 0;
                    this.fresh = true;
                    this.running = true;
                } else if (this.running) {
                    this.elapsed += deltaTime;
                }
                if (!this.running) {
                    return;
                }
                // blink: fade out and in with a decreasing peak alpha, then vanish
                int i;
                float peak = 1.0f;
                // Each seventh of 400 units is one fade step, so steps 0–8 take about 514 units
                // before step 9 ends the blink. At elapsed 100, delta is 0.25, i is 1 and the
                // local fraction is 0.75.
                float delta = ((float) this.elapsed) / ((float) 400);
                i = (int) (delta / 0.14285715f);
                if (i > 4 && !this.pastHalf) {
                    this.pastHalf = true;
                }
                delta = (delta - (0.14285715f * ((float) i))) * 7.0f;
                // Integer division lowers the peak every two steps: i 0 gives 1.0, i 1–2 give
                // 0.875, and so on down to 0.5 for i 7–8. Even steps fade from the peak to 0, and
                // odd steps fade back up.
                peak -= ((i + 1) / 2) * 0.125f;
                switch (i) {
                    case 0:
                    case 2:
                    case 4:
                    case 6:
                    case 8:
                        setAlpha(Interpolator.lerp(peak, 0.0f, delta));
                        this.dirty = true;
                        return;
                    case 1:
                    case 3:
                    case 5:
                    case 7:
                        setAlpha(Interpolator.lerp(0.0f, peak, delta));
                        this.dirty = true;
                        return;
                    default:
                        // setState(4) sees outgoing state 7 and resets alpha to full, so the paint
                        // is opaque if the brick is shown again.
                        this.running = false;
                        setState(4);
                        this.dirty = true;
                        return;
                }
            case 8:
                if (!this.fresh) {
                    // Half of 3 × density goes on each side, so the highlight is 3 × density
                    // larger in both dimensions, matching the pulse at its widest.
                    float d = AppGlobals.density * 3.0f;
                    d /= 2.0f;
                    this.animRect.set(this.rect.left - d, this.rect.top - d, this.rect.right + d, this.rect.bottom + d);
                    this.elapsed = 0;
                    this.fresh = true;
                    this.running = true;
                    this.dirty = true;
                } else if (this.running) {
                    this.elapsed += deltaTime;
                }
                // The enlarged highlight holds for 200 units, then the brick hides in state 4;
                // state 9 below goes back to 1 instead.
                if (this.running && this.elapsed >= ((long) 200)) {
                    this.running = false;
                    setState(4);
                    return;
                }
                return;
            case 9:
                if (!this.fresh) {
                    float d = AppGlobals.density * 3.0f;
                    d /= 2.0f;
                    this.animRect.set(this.rect.left - d, this.rect.top - d, this.rect.right + d, this.rect.bottom + d);
                    this.elapsed = 0;
                    this.fresh = true;
                    this.running = true;
                    this.dirty = true;
                } else if (this.running) {
                    this.elapsed += deltaTime;
                }
                if (this.running && this.elapsed >= ((long) 200)) {
                    this.running = false;
                    setState(1);
                    return;
                }
                return;
            default:
                return;
        }
        this.dirty = true;
    }

    public final RectF getDisplayRect() {
        RectF dr;
        // The pulse and the grow highlights draw from animRect.
        switch (this.state) {
            case 2:
            case 8:
            case 9:
                dr = this.animRect;
                break;
            default:
                dr = this.rect;
                break;
        }
        return dr;
    }

    @Override
    public final void draw(Canvas canvas) {
        RectF dr = getDisplayRect();
        Bitmap bitmap = null;
        switch (this.state) {
            case 1:
                bitmap = BrickBitmaps.getDefaultBitmap();
                break;
            case 2:
            case 8:
            case 9:
                bitmap = BrickBitmaps.getHighlightBitmap();
                break;
            case 3:
            case 6:
            case 7:
                bitmap = this.colorBitmap;
                break;
            case 4 :
            case 5:
                // Hidden states draw nothing but still clear dirty, so the redraw request is used
                // up.
                this.dirty = false;
                return;
        }
        // Only the shake sets a non-zero rotation; save and restore keep it from tilting anything
        // drawn later on the canvas.
        boolean rotated = this.rotation != 0.0f;
        if (rotated) {
            canvas.save();
            canvas.rotate(this.rotation, dr.centerX(), dr.centerY());
        }
        canvas.drawBitmap(bitmap, null, dr, this.paint);
        // The pattern is drawn over the colour image only in colour states, and only when the
        // brick has a pattern.
        if (this.patternIndex != -1) {
            switch (this.state) {
                case 3:
                case 6:
                case 7:
                    canvas.drawBitmap(this.patternBitmap, null, dr, this.paint);
                    break;
            }
        }
        if (rotated) {
            canvas.restore();
        }
        this.dirty = false;
    }

    private void setAlpha(float alpha) {
        // An alpha of 0–1 maps to 0–255 with truncation; for example, 0.875 gives 223.
        this.paint.setAlpha((int) (255.0f * alpha));
    }

    public final void setRect(RectF rect) {
        if (!rect.equals(this.rect)) {
            this.rect.set(rect);
        }
    }

    private void setRotation(float degrees) {
        if (this.rotation != degrees) {
            this.rotation = degrees;
        }
    }

    /**
     * Any running effect is always stopped. Setting the same animated state again restarts its
     * effect from zero on the next update.
     */
    public final void setState(int state) {
        this.running = false;
        this.fresh = true;
        // Checks the outgoing state before it is overwritten, so a shake cut short leaves no tilt
        // and a blink leaves no fade.
        switch (this.state) {
            case 6:
                setRotation(0.0f);
                break;
            case 7:
                setAlpha(1.0f);
                break;
        }
        // Only these states animate. Every other state keeps fresh true, so update has nothing to
        // set up.
        switch (state) {
            case 2:
                this.fresh = false;
                break;
            case 6:
                this.fresh = false;
                break;
            case 7:
                this.fresh = false;
                break;
            case 8:
                this.fresh = false;
                break;
            case 9:
                this.fresh = false;
                break;
        }
        this.state = state;
        this.dirty = true;
    }
}
