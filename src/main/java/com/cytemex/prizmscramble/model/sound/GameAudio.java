/*
 * Static holder for the game's sound. init builds one SoundEffects pool loaded with four raw
 * effect clips and one LoopingMusicPlayer, and the other methods act on those shared instances.
 * Effect and music playback are gated on flags in Difficulty, but forcePlayMusic ignores the music
 * flag. The player's currentTrack doubles as the playing state: stopMusic and release clear it,
 * and isMusicPlaying reads it. release unloads every clip, frees both players and nulls them, so
 * init must run again before any sound plays.
 */
package com.cytemex.prizmscramble.model.sound;

import android.content.Context;

import com.crashlytics.android.Crashlytics;
import com.cytemex.prizmscramble.R;
import com.cytemex.prizmscramble.model.Difficulty;

import java.util.Collection;

public final class GameAudio {
    private static SoundEffects effects;
    private static LoopingMusicPlayer music;
    public static final String[] musicTracks = {"game_music_0.mp3", "game_music_1.mp3", "game_music_2.mp3", "game_music_3.mp3", "game_music_4.mp3", "game_music_5.mp3", "game_music_6.mp3", "game_music_7.mp3", "game_music_8.mp3", "game_music_9.mp3"};

    // Levels start at 1 and cycle through the available tracks
    public static String getTrackName(int level) {
        // level must be 1 or more. For example, level 12 gives 11 % 10 = 1, game_music_1.mp3, and
        // level 11 wraps back to game_music_0.mp3.
        return musicTracks[(level - 1) % musicTracks.length];
    }

    public static void init(Context context) {
        // These four R.raw ids become the keys of the effects map, so playEffect only plays when
        // given one of these same ids.
        effects = new SoundEffects(context, R.raw.bricks_matches, R.raw.bricks_matches_bonus, R.raw.bricks_not_matches, R.raw.bricks_not_matches_penalty);
        music = new LoopingMusicPlayer(context);
    }

    public static void playEffect(int soundId) {
        // Effects play only while Difficulty.soundFxEnabled is set. Ids that were never loaded are
        // ignored. Playback is full volume, with no loop and normal rate.
        if (effects != null && Difficulty.soundFxEnabled) {
            SoundEffects soundEffects = effects;
            if (soundEffects.soundIds.containsKey(soundId)) {
                soundEffects.pool.play((Integer) soundEffects.soundIds.get(soundId), 1.0f, 1.0f, 0, 0, 1.0f);
            }
        }
    }

    public static void playMusic(String track) {
        // Gated on Difficulty.musicEnabled; forcePlayMusic skips that check.
        if (music != null && Difficulty.musicEnabled) {
            music.play(track);
        } else if (music == null) {
            // With no player, a non-fatal report goes to Crashlytics. When only the music flag is
            // off, nothing happens and nothing is logged.
            Crashlytics.logException(new Exception("Music Player is null"));
        }
    }

    public static void forcePlayMusic(String track) {
        if (music != null) {
            music.play(track);
        } else {
            Crashlytics.logException(new Exception("Music Player is null"));
        }
    }

    public static boolean isMusicPlaying() {
        return music != null && music.currentTrack != null;
    }

    public static void stopMusic() {
        if (music != null) {
            music.nativeStop();
            music.currentTrack = null;
        }
    }

    public static void release() {
        if (effects != null) {
            // Each pool id is unloaded before the pool itself is released.
            for (Integer loadedId : (Collection<Integer>) effects.soundIds.values()) {
                effects.pool.unload(loadedId);
            }
            effects.pool.release();
            effects = null;
        }
        if (music != null) {
            music.nativeRelease();
            music.currentTrack = null;
            music = null;
        }
    }

    public static boolean isReleased() {
        // Reads as released when either player is missing, which also holds before init has run.
        return effects == null || music == null;
    }
}
