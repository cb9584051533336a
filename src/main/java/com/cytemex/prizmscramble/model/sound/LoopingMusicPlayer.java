/*
 * Java side of a native music player. The constructor hands the native code an output buffer size,
 * and play passes the asset manager and a track path to nativePlay. currentTrack is kept on this
 * side so that repeated play calls with the same track do nothing. GameAudio clears it after
 * stopping or releasing the player.
 */
package com.cytemex.prizmscramble.model.sound;

import android.content.Context;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.os.Build;

public class LoopingMusicPlayer {
    String currentTrack;
    private AssetManager assets;

    public LoopingMusicPlayer(Context context) {
        this.assets = context.getAssets();
        // This size is used below API 17, where the output-frames property is not available, and
        // also when the property comes back null.
        int bufferSize = 4096;
        if (Build.VERSION.SDK_INT >= 17) {
            String property = ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).getProperty(AudioManager.PROPERTY_OUTPUT_FRAMES_PER_BUFFER);
            if (property != null) {
                // For example, a device reporting 240 frames per buffer gives 240 * 2 * 2 = 960.
                bufferSize = Integer.parseInt(property) * 2 * 2;
            }
        }
        nativeInitialize(bufferSize);
    }

    public final void play(String track) {
        // Reference comparison: the same track object does not restart playback
        if (this.currentTrack != track) {
            this.currentTrack = track;
            nativePlay(this.assets, this.currentTrack);
        }
    }

    native void nativeRelease();

    private native void nativeInitialize(int bufferSize);

    private native boolean nativePlay(AssetManager assetManager, String path);

    native void nativeStop();
}
