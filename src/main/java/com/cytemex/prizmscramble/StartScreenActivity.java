/*
 * The start menu wires its buttons in onCreate: Play and New game both go through startGame, which
 * hands the sign-in state to Navigator and opens a timed Flurry event, while the other buttons
 * open dialogs or BaseGameActivity's sign-in. Music is started in onResume and stopped in onPause,
 * and onDestroy also releases the interstitial and the application's music. The sign-in callbacks
 * show or hide the sign-in button, and a board result of request 5 with RESULT_OK opens settings.
 */
package com.cytemex.prizmscramble;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.cytemex.prizmscramble.model.helper.BaseGameActivity;
import com.cytemex.prizmscramble.model.helper.InterstitialAds;
import com.cytemex.prizmscramble.model.helper.Navigator;
import com.cytemex.prizmscramble.model.helper.SavedGameStore;
import com.cytemex.prizmscramble.model.sound.GameAudio;
import com.cytemex.prizmscramble.views.dialogs.DataResetDialog;
import com.cytemex.prizmscramble.views.dialogs.InfoDialog;
import com.cytemex.prizmscramble.views.dialogs.SettingsDialog;
import com.flurry.android.FlurryAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * The launcher: the menu that starts or continues a game, opens settings and the tutorial, and
 * signs in to Google Play Games.
 */
public class StartScreenActivity extends BaseGameActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.start_screen);

        findViewById(R.id.playButton).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                startGame("Play");
            }
        });
        findViewById(R.id.newGameButton).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // A saved game is only dropped once the player confirms it.
                if (!SavedGameStore.hasSavedState("gameManager")) {
                    startGame("New game");
                    return;
                }
                DataResetDialog dialog = new DataResetDialog(StartScreenActivity.this);
                // The store is checked again on dismiss: a new game starts only if "gameManager"
                // is gone by the time the dialog closes, so backing out keeps the saved game and
                // stays on the menu.
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    public void onDismiss(DialogInterface dialogInterface) {
                        if (!SavedGameStore.hasSavedState("gameManager")) {
                            startGame("New game");
                        }
                    }
                });
                dialog.showHint(1);
            }
        });
        findViewById(R.id.settingsButton).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                new SettingsDialog(StartScreenActivity.this).show();
            }
        });
        findViewById(R.id.infoButton).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                new InfoDialog(StartScreenActivity.this).show();
            }
        });
        findViewById(R.id.signInButton).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                beginUserInitiatedSignIn();
            }
        });

        // The tutorial opens by itself until the first launch is over.
        if (AppGlobals.config.isFirstLaunch()) {
            new InfoDialog(this).show();
            // The flag is cleared as soon as the tutorial is shown, not when it is closed.
            AppGlobals.config.clearFirstLaunch();
        }
    }

    /** Opens the board and starts the timed "Game_Session" event that it ends, as Try again does. */
    void startGame(String option) {
        // isSignedIn() is read at the moment of the click, so a sign-in that finishes later does
        // not reach a board that is already open.
        Navigator.startGameBoard(this, isSignedIn());
        final Map<String, String> params = new HashMap<String, String>();
        params.put("Started option", option);
        // The third argument, true, makes this a timed event, so its duration runs until the event
        // is ended elsewhere.
        FlurryAgent.logEvent("Game_Session", params, true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The audio comes back here after onDestroy released it.
        PrizmScrambleApplication.startMusic();
        GameAudio.playMusic("start_screen_music.mp3");
    }

    @Override
    protected void onPause() {
        // Music stops before super.onPause, so nothing plays once the board or another screen
        // covers the menu.
        GameAudio.stopMusic();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Dropping the interstitial with the launcher makes the next launch load a fresh one, as
        // AdsTest checks after leaving a load half done.
        InterstitialAds.destroy();
        PrizmScrambleApplication.stopMusic();
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // The board's settings button finishes it with RESULT_OK: settings open here.
        if (requestCode == 5 && resultCode == Activity.RESULT_OK) {
            new SettingsDialog(this).show();
        }
    }

    @Override
    public void onSignInSucceeded() {
        // Once signed in, the button is hidden because there is nothing left to start.
        findViewById(R.id.signInButton).setVisibility(View.GONE);
    }

    @Override
    public void onSignInFailed() {
        // On failure the button comes back so the player can retry through
        // beginUserInitiatedSignIn.
        findViewById(R.id.signInButton).setVisibility(View.VISIBLE);
    }
}
