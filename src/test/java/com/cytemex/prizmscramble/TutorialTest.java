/*
 * Checks the InfoDialog tutorial. On the first start it shows by itself with the upgrade image,
 * pages forward and back through its flipper, and is not shown again after closing. With
 * TestConfig as the app config, it appears only from the info button and shows the logo. Every
 * page check compares the flipper's child, the title from the tutorial_titles array, the page
 * indicator and which arrows are visible.
 */
package com.cytemex.prizmscramble;

import static com.cytemex.prizmscramble.SettingsTest.click;
import static com.cytemex.prizmscramble.SettingsTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ViewFlipper;

import com.cytemex.prizmscramble.views.dialogs.InfoDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** The tutorial (InfoDialog). */
@RunWith(RobolectricTestRunner.class)
public class TutorialTest {

    static boolean shown(Dialog d, int id) {
        return d.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void firstLaunchShowsTheTutorialToPageThroughAndClose() throws Exception {
        Activity start = start();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d instanceof InfoDialog && d.isShowing());
        assertTrue(shown(d, R.id.ivInfoUpgradeNow) && !shown(d, R.id.ivInfoLogo));
        String[] titles = start.getResources().getStringArray(R.array.tutorial_titles);
        int last = ((ViewFlipper) d.findViewById(R.id.infoContentFlipper)).getChildCount() - 1;
        assertEquals(3, last);
        // Parallel arrays: step i taps taps[i], where 0 means no tap, then expects page pages[i].
        // Both the arrow buttons and their text labels are tried.
        int[] taps = {0, R.id.nextInfoButton, R.id.nextInfoText, R.id.nextInfoButton, R.id.previousInfoText, R.id.previousInfoButton, R.id.previousInfoText};
        int[] pages = {0, 1, 2, 3, 2, 1, 0};
        for (int i = 0; i < taps.length; i++) {
            if (taps[i] != 0) {
                click(d.findViewById(taps[i]));
            }
            int page = pages[i];
            assertEquals(page, ((ViewFlipper) d.findViewById(R.id.infoContentFlipper)).getDisplayedChild());
            assertEquals(titles[page], SettingsTest.text(d, R.id.infoTitleTextView));
            assertEquals(page, (int) ReflectionHelpers.getField(d.findViewById(R.id.pageIndicator), "activeIndex"));
            // Previous arrows show on every page after the first, and next arrows on every page
            // before the last.
            assertEquals("page " + page, page > 0, shown(d, R.id.previousInfoButton) && shown(d, R.id.previousInfoText));
            assertEquals("page " + page, page < last, shown(d, R.id.nextInfoButton) && shown(d, R.id.nextInfoText));
        }
        click(d.findViewById(R.id.btnClose));
        assertFalse(d.isShowing());

        // Not on the next visit to the start screen.
        start();
        // Opening the start screen again shows no new dialog.
        assertSame(d, ShadowDialog.getLatestDialog());
    }

    @Test
    public void fullVersionShowsTheLogoAndNoTutorialUnlessAsked() throws Exception {
        AppGlobals.config = new TestConfig();
        Activity start = start();
        // No dialog at all appears on the start screen.
        assertNull(ShadowDialog.getLatestDialog());
        Dialog d = click(start.findViewById(R.id.infoButton));
        assertTrue(d instanceof InfoDialog && d.isShowing());
        assertTrue(shown(d, R.id.ivInfoLogo) && !shown(d, R.id.ivInfoUpgradeNow));
    }
}
