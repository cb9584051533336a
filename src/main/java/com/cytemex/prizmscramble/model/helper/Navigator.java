/*
 * Builds a view intent for a URL and opens the game board screen.
 */
package com.cytemex.prizmscramble.model.helper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.cytemex.prizmscramble.GameBoardScreenActivity;
import com.cytemex.prizmscramble.R;

public final class Navigator {
    public static Intent createViewIntent(final String url) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    }

    /**
     * Stores the sign-in state in SavedGameStore before the board activity is started. Request
     * code 5 lets the caller's onActivityResult tell this launch apart, and the custom animations
     * replace the default transition.
     */
    public static void startGameBoard(Activity activity, boolean signedIn) {
        SavedGameStore.signedIn = signedIn;
        Intent gameIntent = new Intent(activity, GameBoardScreenActivity.class);
        // request code 5 for the game board
        activity.startActivityForResult(gameIntent, 5);
        activity.overridePendingTransition(R.anim.start_game_in, R.anim.start_game_out);
    }
}
