/*
 * Holds global game settings in static fields and maps the current difficulty to a leaderboard
 * name from string resources.
 */
package com.cytemex.prizmscramble.model;

import android.content.Context;
import android.content.res.Resources;

import com.cytemex.prizmscramble.R;

public final class Difficulty {
  public static int difficulty;

  public static boolean soundFxEnabled;
  public static boolean musicEnabled;

  public static boolean flashEffectEnabled;
  public static boolean firstLaunch;

  /**
   * Any value of zero or below is stored as 1, so a difficulty of 0 or -3 ends up as 1.
   */
  public static void setDifficulty(int difficulty) {
    if (difficulty <= 0) {
      Difficulty.difficulty = 1;
    }
    else {
      Difficulty.difficulty = difficulty;
    }
  }

  public static String getLeaderboardName(Context context) {
    String name = "";

    Resources resources = context.getResources();

    // Only 1, 2 and 3 have a name; any other difficulty returns the initial empty name.
    switch (Difficulty.difficulty) {
    case 2:
      name = resources.getString(R.string.leaderboard_challenging);
      break;

    case 1:
      name = resources.getString(R.string.leaderboard_serious);
      break;
      
    case 3:
      name = resources.getString(R.string.leaderboard_relaxed);
      break;
      

    }

    return name;
  }

}
