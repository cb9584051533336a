/*
 * Draws one brick scaled to fill the view: a base bitmap chosen by the pattern's colorIndex, with
 * a second bitmap from patternIndex drawn over it unless that index is -1. init stores a listener
 * in the static EventDispatcher.guideBrickListener, replacing any earlier one, so only the most
 * recently created instance is updated. The listener swaps the bitmaps and calls postInvalidate,
 * which may be called from any thread. onSizeChanged keeps the destination rect equal to the view
 * bounds.
 */
package com.cytemex.prizmscramble.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.cytemex.prizmscramble.model.BrickPattern;
import com.cytemex.prizmscramble.model.sprite.BrickBitmaps;
import com.cytemex.prizmscramble.model.helper.EventDispatcher;
import com.cytemex.prizmscramble.model.helper.ValueListener;

/**
 * Shows the brick last delivered through EventDispatcher.guideBrickListener.
 */
public class GuideBrickView extends View {
    /**
     * Color layer, looked up from primaryIndex each time a value is delivered.
     */
    Bitmap baseBitmap;
    /**
     * Pattern layer, drawn only while secondaryIndex is not -1.
     */
    Bitmap overlayBitmap;
    int primaryIndex;
    private Paint paint;
    private RectF rect;
    int secondaryIndex;

    public GuideBrickView(Context context) {
        super(context);
        init();
    }

    public GuideBrickView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init();
    }

    private void init() {
        if (!isInEditMode()) {
            // FILTER_BITMAP_FLAG smooths the bitmaps when they are scaled to the view.
            this.paint = new Paint(Paint.FILTER_BITMAP_FLAG);
            this.rect = new RectF();
            // Assigning to the static field means a later GuideBrickView takes over updates from
            // this one.
            EventDispatcher.guideBrickListener = new ValueListener() {
                @Override
                public final void onValue(Object obj) {
                    BrickPattern brickPattern = (BrickPattern) obj;
                    GuideBrickView.this.primaryIndex = brickPattern.colorIndex;
                    GuideBrickView.this.secondaryIndex = brickPattern.patternIndex;
                    // Bitmaps are looked up once per delivered value rather than on every draw.
                    GuideBrickView.this.baseBitmap = BrickBitmaps.getColorBitmap(GuideBrickView.this.primaryIndex);
                    GuideBrickView.this.overlayBitmap = BrickBitmaps.getPatternBitmap(GuideBrickView.this.secondaryIndex);
                    GuideBrickView.this.postInvalidate();
                }
            };
        }
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        if (!isInEditMode()) {
            // In edit mode rect is never created, so it is only set outside the editor.
            this.rect.set(0.0f, 0.0f, width, height);
        }
        super.onSizeChanged(width, height, oldWidth, oldHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!isInEditMode()) {
            // A null source rect stretches the whole bitmap into rect. A value must already have
            // been delivered, since baseBitmap starts unset.
            canvas.drawBitmap(this.baseBitmap, null, this.rect, this.paint);
            if (this.secondaryIndex != -1) {
                canvas.drawBitmap(this.overlayBitmap, null, this.rect, this.paint);
            }
            super.onDraw(canvas);
        }
    }
}
