package com.cytemex.prizmscramble.model.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.RectF;

import com.cytemex.prizmscramble.AppGlobals;
import com.cytemex.prizmscramble.model.BrickBoard;
import com.cytemex.prizmscramble.model.sprite.BrickSprite;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The saved-game store: strings under "gameManager" (the game state) and "bricks" (the board), kept
 * in the SharedPreferences of AppGlobals.appContext.
 */
public final class SavedGameStore {
    /** Set by Navigator before the game board starts. */
    public static boolean signedIn;

    private static Context boundContext;
    private static SharedPreferences preferences;

    /**
     * Binds the store to the preferences of the current application context.
     */
    public static void sync() {
        boundContext = AppGlobals.appContext;
        preferences = boundContext.getSharedPreferences("savedGame", Context.MODE_PRIVATE);
    }

    private static SharedPreferences store() {
        if (boundContext != AppGlobals.appContext) {
            sync();
        }
        return preferences;
    }

    public static void save(String key, String value) {
        store().edit().putString(key, value).apply();
    }

    public static String loadString(String key) {
        return store().getString(key, null);
    }

    public static void remove(String key) {
        store().edit().remove(key).apply();
    }

    public static boolean hasSavedState(String key) {
        return store().contains(key);
    }

    /**
     * The package's version name, or null when it can't be read.
     */
    public static String getVersion() {
        Context context = AppGlobals.appContext;
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * The score of the saved game, 0 without one.
     */
    public static int getSavedScore() {
        String json = loadString("gameManager");
        if (json == null) {
            return 0;
        }
        try {
            return new JSONObject(json).getInt("score");
        } catch (JSONException e) {
            return 0;
        }
    }

    /**
     * Builds the board that BrickBoard.saveState() stored under "bricks".
     */
    public static BrickBoard loadBoard() throws JSONException {
        JSONObject root = new JSONObject(loadString("bricks"));
        JSONArray array = root.getJSONArray("bricks");
        List<BrickSprite> bricks = new ArrayList<BrickSprite>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject brick = array.getJSONObject(i);
            RectF rect = new RectF((float) brick.getDouble("positionLeft"), (float) brick.getDouble("positionTop"),
                    (float) brick.getDouble("positionRight"), (float) brick.getDouble("positionBottom"));
            BrickSprite sprite = new BrickSprite();
            sprite.init(brick.getInt("color"), rect, brick.getInt("patternIndex"), brick.getInt("state"));
            bricks.add(sprite);
        }
        return new BrickBoard(bricks, root.getInt("boardsCount"));
    }
}
