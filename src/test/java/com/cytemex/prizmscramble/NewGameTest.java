/*
 * Checks the New game button on the start screen, with a saved game and without one. With a save,
 * the button must show the reset dialog first and start nothing. Yes removes both saved entries,
 * logs a New game session and starts the board for a result with request code 5. Cancel keeps the
 * save. Once the save is gone, the same button starts the board at once.
 */
package com.cytemex.prizmscramble;

import static com.cytemex.prizmscramble.SettingsTest.click;
import static com.cytemex.prizmscramble.SettingsTest.start;
import static com.cytemex.prizmscramble.model.helper.SavedGameStore.hasSavedState;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;

import com.cytemex.prizmscramble.model.helper.SavedGameStore;
import com.cytemex.prizmscramble.views.dialogs.DataResetDialog;
import com.flurry.android.FlurryAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/** New game while a game is saved. */
@RunWith(RobolectricTestRunner.class)
public class NewGameTest {

    @Test
    public void newGameAsksThenDropsTheSavedGameAndStarts() throws Exception {
        SavedGameStore.save("gameManager", "{\"score\":40}");
        SavedGameStore.save("bricks", "{}");
        Activity start = start();
        // The dialog must be the reset question, showing the hint text used when starting.
        Dialog ask = click(start.findViewById(R.id.newGameButton));
        assertTrue(ask instanceof DataResetDialog && ask.isShowing());
        assertEquals(start.getString(R.string.data_reset_hint_start), SettingsTest.text(ask, R.id.dataResetHint));
        // Nothing may start until the player answers.
        assertNull(shadowOf(start).getNextStartedActivity());
        click(ask.findViewById(R.id.yesButton));
        assertFalse(ask.isShowing() || hasSavedState("gameManager") || hasSavedState("bricks"));
        assertEquals("Game_Session {Started option=New game} timed", FlurryAgent.events.get(FlurryAgent.events.size() - 1));
        IntentForResult board = shadowOf(start).getNextStartedActivityForResult();
        assertEquals(GameBoardScreenActivity.class.getName(), board.intent.getComponent().getClassName());
        assertEquals(5, board.requestCode);
    }

    @Test
    public void cancelKeepsTheGameAndWithoutOneNewGameStartsAtOnce() throws Exception {
        SavedGameStore.save("gameManager", "{\"score\":40}");
        // Only gameManager is saved here, and that alone is enough for the question to be asked.
        Activity start = start();
        Dialog ask = click(start.findViewById(R.id.newGameButton));
        click(ask.findViewById(R.id.cancelButton));
        assertFalse(ask.isShowing());
        assertTrue(hasSavedState("gameManager"));
        assertNull(shadowOf(start).getNextStartedActivity());

        SavedGameStore.remove("gameManager");
        // With no save left the click opens no new dialog, since the latest one is still the
        // cancelled one, and the board starts at once.
        assertSame(ask, click(start.findViewById(R.id.newGameButton)));
        assertEquals(GameBoardScreenActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Game_Session {Started option=New game} timed", FlurryAgent.events.get(FlurryAgent.events.size() - 1));
    }
}
