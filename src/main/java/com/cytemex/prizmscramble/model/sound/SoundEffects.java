package com.cytemex.prizmscramble.model.sound;

import android.content.Context;
import android.media.SoundPool;

import java.util.HashMap;
import java.util.Map;

public final class SoundEffects {
    /**
     * Up to 10 sounds at once, routed to stream type 3, AudioManager.STREAM_MUSIC.
     */
    SoundPool pool = new SoundPool(10, 3, 100);
    Map soundIds = new HashMap();

    public SoundEffects(Context context, int... soundResIds) {
        // Maps each raw resource id to the id the pool assigned to it
        for (int index = 0; index < 4; index++) {
            int resId = soundResIds[index];
            this.soundIds.put(resId, this.pool.load(context, resId, 1));
        }
    }
}
