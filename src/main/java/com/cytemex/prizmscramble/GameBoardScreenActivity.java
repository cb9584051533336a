/*
 * Hosts the game board screen: it wires Flurry full-screen and MoPub banner ads, restores and
 * saves an in-progress game, and starts the board only once the window has focus. onResume starts
 * the board and stage music at once when windowFocused is already set; otherwise it sets
 * resumePending so the next focus change, through onWindowFocusChanged or bricksListener, does it.
 * onPause stops the board, writes a JSON snapshot through SavedGameStore under the board's holder
 * lock and submits the score, then schedules notifications that onResume cancels. Both ad
 * listeners retry failed loads up to 20 times, with counters reset on success and in onStart.
 */
package com.cytemex.prizmscramble;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import com.flurry.android.FlurryAdListener;
import com.flurry.android.FlurryAdSize;
import com.flurry.android.FlurryAdType;
import com.flurry.android.FlurryAds;
import com.flurry.android.FlurryAgent;
import com.google.android.gms.common.api.j;
import com.google.android.gms.common.api.k;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubView;
import com.cytemex.prizmscramble.model.GameModel;
import com.cytemex.prizmscramble.model.Difficulty;
import com.cytemex.prizmscramble.model.helper.EventDispatcher;
import com.cytemex.prizmscramble.model.helper.InterstitialAds;
import com.cytemex.prizmscramble.model.helper.SavedGameStore;
import com.cytemex.prizmscramble.model.sound.GameAudio;
import com.cytemex.prizmscramble.model.stats.GameState;
import com.cytemex.prizmscramble.views.BricksView;
import com.cytemex.prizmscramble.views.dialogs.WindowFocusListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class GameBoardScreenActivity extends Activity implements FlurryAdListener, MoPubView.BannerAdListener {

    /**
     * Created in onCreate and passed to every Flurry fetch and remove call as the game-over ad's
     * container.
     */
    public FrameLayout adContainer;
    BricksView bricksBoard;
    /**
     * Tracks the last reported window focus; onPause clears it so the following onResume defers
     * the start until focus returns.
     */
    boolean windowFocused;
    /**
     * Set by onResume when the window lacks focus; the next focus callback starts the board, plays
     * stage music and clears it.
     */
    boolean resumePending;
    /**
     * Counts consecutive Flurry fetch failures; see spaceDidFailToReceiveAd.
     */
    private int flurryRetryCount;
    /**
     * Counts consecutive banner load failures; see onBannerFailed.
     */
    private int bannerRetryCount;
    /**
     * Repeats the deferred start from onWindowFocusChanged for focus changes reported through a
     * WindowFocusListener.
     */
    public WindowFocusListener bricksListener = new WindowFocusListener() {
        @Override
        public void onFocusChanged(boolean hasFocus) {
            windowFocused = hasFocus;
            if (resumePending) {
                bricksBoard.start();
                bricksBoard.game.playStageMusic();
                resumePending = false;
            }
        }
    };

    /**
     * Resets the Flurry retry budget and fetches the game-over ad only when none is ready, so
     * repeat calls do not stack fetches; does nothing when the config disables ads.
     */
    public void fetchGameOverAd() {
        if (AppGlobals.config.isAdEnabled()) {
            flurryRetryCount = 0;
            if (!FlurryAds.isAdReady("Game Over Full screen Ad Android")) {
                FlurryAds.fetchAd(this, "Game Over Full screen Ad Android", adContainer, FlurryAdSize.FULLSCREEN);
            }
        }
    }

    /**
     * Builds the screen in this order: content view and ad container, interstitial setup, banner
     * setup, board restore, button handlers, then apiClient, which onStart reads right after.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.game_board);

        adContainer = new FrameLayout(this);

        // Create interstitial ads
        if (InterstitialAds.isUnset()) {
            // Guarded by isUnset, so later activity instances skip creation and rely on the load
            // in onResume.
            InterstitialAds.create(this);
            InterstitialAds.load();
        }

        // Skip the interstitial on the very first launch
        SharedPreferences preferences = getPreferences(MODE_PRIVATE);
        // getPreferences is private to this activity; the flag starts true, so the first onCreate
        // only flips it and shows no interstitial.
        if (preferences.getBoolean("first_launch", true)) {
            preferences.edit().putBoolean("first_launch", false).apply();
        } else if (InterstitialAds.isReady() && savedInstanceState == null) {
            InterstitialAds.show();
        }

        // Banner ads
        bannerAd = (MoPubView) findViewById(R.id.adView);
        if (AppGlobals.config.isAdEnabled()) {
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            // Chooses by width in density-independent pixels: 1080 px at density 3.0 gives 360 and
            // the small unit; 1536 px at 2.0 gives 768 and the large unit.
            if (metrics.widthPixels / metrics.density >= 720.0f) {
                bannerAd.setAdUnitId(AppGlobals.config.getLargeBannerAdUnitId());
            } else {
                bannerAd.setAdUnitId(AppGlobals.config.getSmallBannerAdUnitId());
            }
            bannerAd.setBannerAdListener(this);
            bannerAd.setVisibility(View.VISIBLE);
        }

        // Enable the bricks view and restore the game from the passed state
        bricksBoard = (BricksView) findViewById(R.id.bricksBoard);
        // Restores only after a recreation; the state defaults to 1 when the key is missing, and
        // states 1 and 4, the same ones onPause snapshots, reload the saved game.
        if (savedInstanceState != null) {
            GameModel game = bricksBoard.game;
            game.setState(savedInstanceState.getInt("game_state", 1));
            if (game.state == 1 || game.state == 4) {
                game.loadState();
            }
        }

        // Setup form input
        findViewById(R.id.pauseButton).setOnClickListener(new View.OnClickListener() {
            // Closes the Game_Session timed event with a Paused reason before finishing, so the
            // session ends at this tap.
            public void onClick(View v) {
                Map<String, String> parameters = new HashMap<String, String>();
                parameters.put("Finished info", "Paused");
                FlurryAgent.endTimedEvent("Game_Session", parameters);
                GameBoardScreenActivity.this.finish();
            }
        });
        findViewById(R.id.settingsButton).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Map<String, String> parameters = new HashMap<String, String>();
                parameters.put("Finished info", "Settings selected");
                FlurryAgent.endTimedEvent("Game_Session", parameters);
                // RESULT_OK tells the caller that settings was chosen. The pause button finishes
                // without setting a result.
                GameBoardScreenActivity.this.setResult(RESULT_OK, null);
                GameBoardScreenActivity.this.finish();
            }
        });

        // Create the Google Play API client
        apiClient = new k(this)
                .a(com.google.android.gms.games.c.c)
                .a(com.google.android.gms.games.c.b)
                .a();
    }

    /**
     * Starts the Flurry session that onStop ends, registers this activity as the Flurry ad
     * listener, and resets both retry counters so each start gets a fresh budget of 20.
     */
    @Override
    protected void onStart() {
        super.onStart();

        com.google.android.gms.a.c.a(this).a(this);
        FlurryAgent.onStartSession(this, AppGlobals.config.getFlurryApiKey());
        FlurryAds.setAdListener(this);
        if (!this.apiClient.c() && !this.apiClient.d()) {
            this.apiClient.a();
        }
        flurryRetryCount = 0;
        bannerRetryCount = 0;
        // The banner is loaded on every start rather than in onCreate, so returning to the screen
        // requests a fresh banner.
        if (AppGlobals.config.isAdEnabled()) {
            bannerAd.loadAd();
        }
    }

    /**
     * Undoes onStart: removes the game-over ad from adContainer and ends the Flurry session.
     */
    @Override
    protected void onStop() {
        super.onStop();

        com.google.android.gms.a.c.a(this).c();
        FlurryAds.removeAd(this, "Game Over Full screen Ad Android", adContainer);
        FlurryAgent.onEndSession(this);
        if (this.apiClient.c()) {
            this.apiClient.b();
        }
    }

    @Override
    protected void onDestroy() {
        // Release the static references so the activity can be collected
        EventDispatcher.scoreListener = null;
        EventDispatcher.streakListener = null;
        EventDispatcher.levelListener = null;
        EventDispatcher.timeModifierListener = null;
        EventDispatcher.timeBonusListener = null;
        EventDispatcher.timerListener = null;
        EventDispatcher.guideBrickListener = null;
        EventDispatcher.bonusTimeListener = null;
        EventDispatcher.activeBoardListener = null;
        EventDispatcher.boardCountListener = null;
        EventDispatcher.timerColorListener = null;
        EventDispatcher.bonusBrickListener = null;
        EventDispatcher.finishStateListener = null;
        if (bannerAd != null) {
            bannerAd.destroy();
            bannerAd = null;
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after super.onBackPressed has finished the activity, so the exit uses the game
        // board animations instead of the default transition.
        overridePendingTransition(R.anim.game_board_in, R.anim.game_board_out);
    }

    @Override
    protected void onPause() {
        // Make sure to pause the game if in progress.
        BricksView board = this.bricksBoard;
        // Clearing running before posting stops the board. The snapshot below is taken under
        // board.holder, so the model is read consistently with other holders of that lock.
        if (board.running) {
            board.running = false;
            board.handler.post(new BricksView.ThreadJoiner(board));
            synchronized (board.holder) {
                GameModel game = board.game;
                // Only states 1 and 4 with a positive score are saved, so a game still at zero
                // score leaves any earlier save untouched.
                if ((game.state == 1 || game.state == 4) && game.levelState.score > 0) {
                    // The board is set face down before its own saveState, so the stored board
                    // state records it face down.
                    game.board.setFaceUp(false);
                    game.board.saveState();
                    GameState progress = game.levelState;
                    JSONObject object = new JSONObject();
                    Context context = AppGlobals.appContext;
                    String versionName;
                    try {
                        // Read only to tag the snapshot; on NameNotFoundException the value stays
                        // null, and JSONObject.put with a null value removes the key, so version
                        // is omitted.
                        versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                        versionName = null;
                    }
                    try {
                        object.put("version", versionName);
                        object.put("level", progress.level);
                        object.put("score", progress.score);
                        object.put("stageScore", progress.stageScore);
                        object.put("timerModifier", progress.timeModifier);
                        object.put("failedAttempt", progress.failedAttempts);
                        object.put("streak", progress.streak);
                        object.put("longestStreak", progress.longestStreak);
                        object.put("bonusTime", progress.bonusTime);
                        object.put("timeLeft", progress.timeLeft);
                        object.put("guideBrickBonus", progress.guideBrickBonus);
                        object.put("guideBrickBonusReady", progress.guideBrickBonusReady);
                        SparseIntArray highScores = progress.history;
                        int size = highScores.size();
                        JSONArray array = new JSONArray();
                        // Writes one entry per stage number from 1 to size, reading each with get;
                        // with three entries, stages 1, 2 and 3 are written, and get yields 0 for
                        // a missing stage.
                        for (int stage = 1; stage <= size; stage++) {
                            array.put(new JSONObject().put("stage", stage).put("score", highScores.get(stage)));
                        }
                        object.put("highScore", array);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Stored under the gameManager key while board.holder is still held; the score
                    // submission below also runs inside the lock.
                    SavedGameStore.save("gameManager", object.toString());
                    ((GameBoardScreenActivity) game.mActivity).submitScore(game.levelState.score);
                }
            }
        }
        // Runs whether or not the board was running; onResume cancels these same notifications.
        PrizmScrambleApplication.scheduleNotifications(this);
        GameAudio.stopMusic();
        // Cleared so the next onResume sees no focus and sets resumePending instead of starting
        // the board at once.
        this.windowFocused = false;
        super.onPause();
    }

    /**
     * Stores only the game state code; onCreate reads it back and reloads the rest through
     * loadState for states 1 and 4.
     */
    @Override // Saves model data
    protected void onSaveInstanceState(Bundle outState) {
        outState.putInt("game_state", bricksBoard.game.state);
        super.onSaveInstanceState(outState);
    }

    /**
     * Records focus and, when onResume deferred the start, starts the board and stage music on
     * this first focus change, then clears resumePending so it runs once.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        this.windowFocused = hasFocus;
        if (this.resumePending) {
            bricksBoard.start();
            bricksBoard.game.playStageMusic();
            this.resumePending = false;
        }
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * Cancels the notifications scheduled in onPause and reloads the interstitial before deciding
     * whether the board can start now or must wait for focus.
     */
    @Override
    protected void onResume() {
        PrizmScrambleApplication.cancelNotifications(this);
        InterstitialAds.load();
        super.onResume();

        if (this.windowFocused) {
            bricksBoard.start();
            bricksBoard.game.playStageMusic();
        } else {
            this.resumePending = true;
        }
    }

    /**
     * Passes apiClient, the name from Difficulty.getLeaderboardName(this) and the score on only
     * when apiClient.c() returns true; otherwise nothing is sent.
     */
    public void submitScore(long score) {
        if (this.apiClient.c()) {
            com.google.android.gms.games.c.i.a(this.apiClient, Difficulty.getLeaderboardName(this), score);
        }
    }

    // FlurryAdListener
    @Override
    public boolean shouldDisplayAd(String adSpace, FlurryAdType type) {
        // Lets Flurry show an ad for every space and type.
        return true;
    }

    @Override
    public void onAdClosed(String adSpace) {
    }

    @Override
    public void onApplicationExit(String adSpace) {
    }

    @Override
    public void onRendered(String adSpace) {
    }

    @Override
    public void onRenderFailed(String adSpace) {
    }

    @Override
    public void spaceDidReceiveAd(String adSpace) {
        // A successful fetch restores the full budget of 20 retries.
        flurryRetryCount = 0;
    }

    @Override
    public void onAdClicked(String adSpace) {
    }

    @Override
    public void onAdOpened(String adSpace) {
    }

    @Override
    public void spaceDidFailToReceiveAd(String adSpace) {
        // Post-increment means failures 1 through 20 each refetch, then fetching stops. The
        // counter is reset by spaceDidReceiveAd, fetchGameOverAd or onStart.
        if (flurryRetryCount++ < 20) {
            FlurryAds.fetchAd(this, "Game Over Full screen Ad Android", adContainer, FlurryAdSize.FULLSCREEN);
        }
    }

    @Override
    public void onVideoCompleted(String adSpace) {
    }

    // MoPubBannerAdListener
    @Override
    public void onBannerLoaded(MoPubView moPubView) {
        // A loaded banner restores the full budget of 20 retries.
        bannerRetryCount = 0;
    }

    @Override
    public void onBannerFailed(MoPubView moPubView, MoPubErrorCode moPubErrorCode) {
        StringBuilder message = new StringBuilder();
        message.append("Failed. ").append(moPubErrorCode.toString());
        // Same budget as the Flurry retries: failures 1 to 20 reload the banner, later ones stop
        // until onBannerLoaded or onStart resets bannerRetryCount.
        if (bannerRetryCount++ < 20) {
            moPubView.loadAd();
        }
    }

    @Override
    public void onBannerClicked(MoPubView moPubView) {
    }

    @Override
    public void onBannerExpanded(MoPubView moPubView) {
    }

    @Override
    public void onBannerCollapsed(MoPubView moPubView) {
    }

    /**
     * Found in onCreate from R.id.adView; configured and shown only when ads are enabled, and set
     * to null in onDestroy.
     */
    private MoPubView bannerAd;

    /**
     * Built in onCreate; onStart, onStop and submitScore branch on its c() result.
     */
    private com.google.android.gms.common.api.j apiClient;
}
