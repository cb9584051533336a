/*
 * Checks the app's custom views as they sit inside a real activity and a real dialog, with native
 * graphics so that font metrics and drawn pixels are real. The board test checks that text is
 * sized to fit the view's height and stays that size after a relayout, that the guide brick
 * measures square, and that the board indicator has its size. The tutorial test checks HTML text,
 * an image scaled to keep its aspect, page dots drawn and resized, and a close button that tints
 * while pressed and then closes the dialog.
 */
package com.cytemex.prizmscramble.views;

import static android.view.View.MeasureSpec.EXACTLY;
import static android.view.View.MeasureSpec.makeMeasureSpec;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.StyleSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.cytemex.prizmscramble.GameBoardScreenActivity;
import com.cytemex.prizmscramble.R;
import com.cytemex.prizmscramble.SettingsTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** The custom views as the app's layouts use them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CustomViewsTest {

    static int px(Activity a, int dp) {
        // Converts dp to pixels with the screen density and rounds: at density 1.5, 10 dp gives 15
        // px.
        return Math.round(dp * a.getResources().getDisplayMetrics().density);
    }

    /** Font spacing of the view's paint at this size, against its height less padding and 1 px. */
    static float spare(TextView v, float size) {
        // Copies the paint so that changing the text size leaves the view's own paint alone.
        TextPaint p = new TextPaint(v.getPaint());
        p.setTextSize(size);
        // A positive result means one line at this size fits inside the content height with at
        // least a pixel to spare.
        return v.getHeight() - 1 - v.getPaddingTop() - v.getPaddingBottom() - p.getFontSpacing();
    }

    @Test
    public void boardTextFitsItsHeightAndGuideBrickMeasuresSquare() throws Exception {
        Activity start = SettingsTest.start();
        start.findViewById(R.id.playButton).performClick();
        Activity board = Robolectric.buildActivity(GameBoardScreenActivity.class, shadowOf(start).getNextStartedActivity()).setup().get();
        for (int id : new int[] {R.id.levelView, R.id.tvTimer1}) {
            TextView v = board.findViewById(id);
            float size = v.getTextSize();
            // The size must fit while one pixel more must not, so the view chose the largest whole
            // size that fits its height.
            assertTrue(size > 2 && spare(v, size) > 0 && spare(v, size + 1) <= 0);
            // Laying the view out again at zero height must not shrink the text already chosen.
            v.layout(0, 0, 100, 0);
            assertEquals(size, v.getTextSize(), 0);
        }
        View guide = board.findViewById(R.id.guideBrick);
        // Left to itself the guide brick measures 64 dp on each side.
        assertEquals(px(board, 64) + "x" + px(board, 64), guide.getMeasuredWidth() + "x" + guide.getMeasuredHeight());
        // Given exact specs of 300 by 100 it takes the smaller side for both, giving a 100 by 100
        // square.
        guide.measure(makeMeasureSpec(300, EXACTLY), makeMeasureSpec(100, EXACTLY));
        assertEquals("100x100", guide.getMeasuredWidth() + "x" + guide.getMeasuredHeight());
        View dots = board.findViewById(R.id.boardIndicator);
        assertEquals(px(board, 8) + "x" + px(board, 8), dots.getWidth() + "x" + dots.getHeight());
    }

    @Test
    public void tutorialRendersHtmlScalesItsImageAndDrawsItsDots() throws Exception {
        Activity start = SettingsTest.start();
        Dialog d = ShadowDialog.getLatestDialog();
        // The first child of the flipper holds the first tutorial page.
        CharSequence page = ((TextView) ((ViewFlipper) d.findViewById(R.id.infoContentFlipper)).getChildAt(0)).getText();
        assertTrue(page.toString().contains("pair: +2."));
        StyleSpan[] bold = ((Spanned) page).getSpans(0, page.length(), StyleSpan.class);
        // The HTML bold markup must come through as a StyleSpan with the bold style.
        assertEquals(Typeface.BOLD, bold[0].getStyle());

        ImageView upgrade = d.findViewById(R.id.ivInfoUpgradeNow);
        Drawable image = upgrade.getDrawable();
        assertTrue(upgrade.getWidth() > 0);
        // The height follows the width times the image's height-to-width ratio, within 1 px for
        // rounding: a width of 300 and a 200 by 100 image give 150.
        assertEquals(upgrade.getWidth() * image.getIntrinsicHeight() / image.getIntrinsicWidth(), upgrade.getHeight(), 1);

        View dots = d.findViewById(R.id.pageIndicator);
        // Dots are 10 dp wide with 6 dp gaps, so step is the distance from the start of one dot to
        // the start of the next.
        int size = px(start, 10), step = size + px(start, 6);
        // Four dots with three gaps between them: at density 1 that is 40 + 18 = 58 px.
        assertEquals(size * 4 + px(start, 6) * 3, dots.getWidth());
        Bitmap drawn = Bitmap.createBitmap(dots.getWidth(), dots.getHeight(), Bitmap.Config.ARGB_8888);
        dots.draw(new Canvas(drawn));
        // The first dot is drawn white and the second in the other colour, so the dots mark which
        // page is current.
        assertEquals(0xFFFFFFFF, drawn.getPixel(size / 2, size / 2));
        assertEquals(0xFF607D8B, drawn.getPixel(step + size / 2, size / 2));
        ((IndicatorsView) dots).setMaxIndicators(6);
        // setMaxIndicators triggers a new layout, which runs on the idle; after it six dots with
        // five gaps set the width.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(size * 6 + px(start, 6) * 5, dots.getWidth());

        ImageView close = d.findViewById(R.id.btnClose);
        // Pressing sets a colour filter on the button's drawable; releasing clears it and, after
        // the looper runs, closes the dialog.
        close.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertNotNull(close.getDrawable().getColorFilter());
        close.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(close.getDrawable().getColorFilter());
        assertFalse(d.isShowing());
    }
}
