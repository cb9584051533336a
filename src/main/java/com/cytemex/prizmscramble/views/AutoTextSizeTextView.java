package com.cytemex.prizmscramble.views;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

public class AutoTextSizeTextView extends TextView {
    TextPaint textPaint = new TextPaint();
    Rect textBounds = new Rect();

    public AutoTextSizeTextView(Context context) {
        super(context);
    }

    public AutoTextSizeTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public AutoTextSizeTextView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        // A zero height leaves the text size unchanged.
        if (height > 0) {
            // One pixel is kept free in addition to the vertical padding.
            int availableHeight = height - 1 - getPaddingTop() - getPaddingBottom();
            TextPaint measurePaint = new TextPaint(getPaint());
            float low = 2.0f;
            float high = 100.0f;
            // Binary search for the largest text size whose line spacing fits the height
            while (true) {
                // Stops once the range is 0.5 px or less; starting from 98 px, that takes 8
                // halvings.
                if (high - low <= 0.5f) {
                    break;
                }
                float mid = (low + high) / 2.0f;
                measurePaint.setTextSize(mid);
                if (measurePaint.getFontSpacing() >= availableHeight) {
                    high = mid;
                } else {
                    low = mid;
                }
            }
            // The size is applied in raw pixels. low is the largest size tried that fits, or 2 if
            // none fit. Width is not considered.
            setTextSize(TypedValue.COMPLEX_UNIT_PX, low);
        }
    }
}
