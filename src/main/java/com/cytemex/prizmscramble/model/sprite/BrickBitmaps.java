/*
 * Decodes brick images from the app's resources on first request and keeps each one in a static
 * cache, so later calls hand back the same Bitmap. The default and highlight images have one slot
 * each. Colour and pattern images are looked up by index into parallel resource-ID and cache
 * arrays. AppGlobals.appContext must be set before the first call.
 */
package com.cytemex.prizmscramble.model.sprite;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.cytemex.prizmscramble.AppGlobals;
import com.cytemex.prizmscramble.R;

public final class BrickBitmaps {
    private static Bitmap defaultBitmap;
    private static Bitmap highlightBitmap;
    /**
     * Array position is the pattern index that callers use; getPatternCount reports its length,
     * 14.
     */
    private static final int[] patternResIds = new int[]{R.drawable.brick_pattern_0, R.drawable.brick_pattern_1, R.drawable.brick_pattern_2, R.drawable.brick_pattern_3, R.drawable.brick_pattern_4, R.drawable.brick_pattern_5, R.drawable.brick_pattern_6, R.drawable.brick_pattern_7, R.drawable.brick_pattern_8, R.drawable.brick_pattern_9, R.drawable.brick_pattern_10, R.drawable.brick_pattern_11, R.drawable.brick_pattern_12, R.drawable.brick_pattern_13};
    private static final int[] colorResIds = new int[]{R.drawable.brick_color_0, R.drawable.brick_color_1, R.drawable.brick_color_2, R.drawable.brick_color_3, R.drawable.brick_color_4, R.drawable.brick_color_5, R.drawable.brick_color_6, R.drawable.brick_color_7, R.drawable.brick_color_8, R.drawable.brick_color_9, R.drawable.brick_color_10};
    /**
     * Slot i caches the decode of colorResIds[i] and stays null until getColorBitmap(i) is first
     * called.
     */
    private static final Bitmap[] colorBitmaps = new Bitmap[colorResIds.length];
    private static final Bitmap[] patternBitmaps = new Bitmap[patternResIds.length];

    public static Bitmap getDefaultBitmap() {
        if (defaultBitmap == null) {
            defaultBitmap = BitmapFactory.decodeResource(AppGlobals.appContext.getResources(), R.drawable.brick_default);
        }
        return defaultBitmap;
    }

    public static Bitmap getHighlightBitmap() {
        if (highlightBitmap == null) {
            highlightBitmap = BitmapFactory.decodeResource(AppGlobals.appContext.getResources(), R.drawable.brick_highlight);
        }
        return highlightBitmap;
    }

    public static int getPatternCount() {
        return patternResIds.length;
    }

    public static Bitmap getPatternBitmap(int index) {
        Bitmap bitmap;
        // An index outside 0–13 yields null rather than throwing; BrickSprite passes -1 for an
        // unpatterned brick and gets null here.
        if (index < 0 || index >= patternResIds.length) {
            bitmap = null;
        } else {
            if (patternBitmaps[index] == null) {
                patternBitmaps[index] = BitmapFactory.decodeResource(AppGlobals.appContext.getResources(), patternResIds[index]);
            }
            bitmap = patternBitmaps[index];
        }
        return bitmap;
    }

    public static Bitmap getColorBitmap(int index) {
        Bitmap bitmap;
        // Valid colour indexes are 0–10; anything else returns null without touching the cache.
        if (index < 0 || index >= colorResIds.length) {
            bitmap = null;
        } else {
            if (colorBitmaps[index] == null) {
                colorBitmaps[index] = BitmapFactory.decodeResource(AppGlobals.appContext.getResources(), colorResIds[index]);
            }
            bitmap = colorBitmaps[index];
        }
        return bitmap;
    }
}
