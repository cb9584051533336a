/*
 * Lets the player edit music, sound effects, flash effect and difficulty in a dialog, then either
 * commits those choices or rolls them back when the dialog closes. The constructor wires every
 * control and then loads current values from Difficulty's static fields. The music toggle starts
 * or stops music live, so a cancel has to restore playback. Cancel and close buttons, like any
 * other cancel, set a flag before dismissal, and the dismiss listener reads that flag to choose
 * between restoring music and saving. The seek bar snaps to three steps, and updateDifficulty
 * turns its position into a difficulty from 1 to 3 that stays local until saved.
 */
package com.cytemex.prizmscramble.views.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.flurry.android.FlurryAgent;
import com.cytemex.prizmscramble.AppGlobals;
import com.cytemex.prizmscramble.R;
import com.cytemex.prizmscramble.model.Difficulty;
import com.cytemex.prizmscramble.model.helper.Interpolator;
import com.cytemex.prizmscramble.model.helper.SavedGameStore;
import com.cytemex.prizmscramble.model.sound.GameAudio;

import java.util.HashMap;
import java.util.Map;

public final class SettingsDialog extends FocusAwareDialog
{
    /**
     * Set only by the cancel listener and never cleared, so once cancelled this dialog instance
     * can no longer save.
     */
    boolean cancelled;
    /**
     * Difficulty picked on the bar, from 1 (Serious) to 3 (Relaxed). It differs from
     * Difficulty.difficulty until a save copies it there.
     */
    int difficulty;
    final TextView musicLabel;
    final TextView soundFxLabel;
    final TextView flashEffectLabel;
    final ToggleButton flashEffectToggle;
    final ToggleButton musicToggle;
    final ToggleButton soundFxToggle;
    /**
     * Bar positions of the three snap points, with index 0 to 2 standing for difficulty 3 down to
     * 1, so index = 3 - difficulty. After the constructor they hold 7, 100 and 193 on a 0 to 200
     * bar.
     */
    final int[] progressSteps = new int[3];
    final SeekBar difficultyBar;
    private final TextView difficultyHint;
    private final TextView difficultyNameLabel;
    private final ImageView saveButton;
    private final ImageView cancelButton;
    private final ImageView closeButton;
    private final String difficultyHintSingular;
    private final String difficultyHintPlural;

    public SettingsDialog(final Context context) {
        super(context, R.style.dialogTransparentStyle);
        final View view = ((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.settings, null);
        this.difficultyBar = (SeekBar)view.findViewById(R.id.difficultyBar);
        this.difficultyHint = (TextView)view.findViewById(R.id.difficultyHint);
        this.soundFxLabel = (TextView)view.findViewById(R.id.tvSoundFX);
        this.musicLabel = (TextView)view.findViewById(R.id.tvMusic);
        this.flashEffectLabel = (TextView)view.findViewById(R.id.tvFlashEffect);
        this.difficultyNameLabel = (TextView)view.findViewById(R.id.tvDifficultyName);
        this.soundFxToggle = (ToggleButton)view.findViewById(R.id.tbSoundFX);
        this.musicToggle = (ToggleButton)view.findViewById(R.id.tbMusic);
        this.flashEffectToggle = (ToggleButton)view.findViewById(R.id.tbFlashEffect);
        this.saveButton = (ImageView)view.findViewById(R.id.btnSave);
        this.cancelButton = (ImageView)view.findViewById(R.id.btnCancel);
        this.closeButton = (ImageView)view.findViewById(R.id.btnClose);
        // Dialog.cancel(), which both the cancel and close buttons call, runs this before
        // dismissing, so the dismiss listener sees the flag.
        this.setOnCancelListener((DialogInterface.OnCancelListener)new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(final DialogInterface dialogInterface) {
                SettingsDialog.this.cancelled = true;
            }
        });
        this.setOnDismissListener((DialogInterface.OnDismissListener)new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(final DialogInterface dialogInterface) {
                // On cancel nothing is stored. Only music playback, which the music toggle may
                // have changed live, is brought back in line with the stored musicEnabled.
                if (SettingsDialog.this.cancelled) {
                    if (Difficulty.musicEnabled && !GameAudio.isMusicPlaying()) {
                        GameAudio.playMusic("start_screen_music.mp3");
                    }
                    else if (!Difficulty.musicEnabled && GameAudio.isMusicPlaying()) {
                        GameAudio.stopMusic();
                    }
                }
                else {
                    // Each setting is compared with its stored value, so an analytics event is
                    // logged only for a real change; the stored value is then replaced.
                    if (Difficulty.musicEnabled != SettingsDialog.this.musicToggle.isChecked()) {
                        final Map<String, String> musicParams = new HashMap<String, String>();
                        musicParams.put("New value", SettingsDialog.this.musicToggle.isChecked() ? "On" : "Off");
                        FlurryAgent.logEvent("SettingsScreen_ChangedMusic", (Map)musicParams);
                        Difficulty.musicEnabled = SettingsDialog.this.musicToggle.isChecked();
                    }
                    if (Difficulty.soundFxEnabled != SettingsDialog.this.soundFxToggle.isChecked()) {
                        final Map<String, String> soundParams = new HashMap<String, String>();
                        soundParams.put("New value", SettingsDialog.this.soundFxToggle.isChecked() ? "On" : "Off");
                        FlurryAgent.logEvent("SettingsScreen_ChangedSound", (Map)soundParams);
                        Difficulty.soundFxEnabled = SettingsDialog.this.soundFxToggle.isChecked();
                    }
                    if (Difficulty.flashEffectEnabled != SettingsDialog.this.flashEffectToggle.isChecked()) {
                        final Map<String, String> flashParams = new HashMap<String, String>();
                        flashParams.put("New value", SettingsDialog.this.flashEffectToggle.isChecked() ? "On" : "Off");
                        FlurryAgent.logEvent("SettingsScreen_ChangedBricksEffects", (Map)flashParams);
                        Difficulty.flashEffectEnabled = SettingsDialog.this.flashEffectToggle.isChecked();
                    }
                    if (Difficulty.difficulty != SettingsDialog.this.difficulty) {
                        final Map<String, String> difficultyParams = new HashMap<String, String>();
                        String value = "";
                        // Maps the picked level to its analytics name. A value outside 1 to 3
                        // leaves an empty string.
                        switch (SettingsDialog.this.difficulty) {
                            case 1: {
                                value = "Serious";
                                break;
                            }
                            case 2: {
                                value = "Challenging";
                                break;
                            }
                            case 3: {
                                value = "Relaxed";
                                break;
                            }
                        }
                        difficultyParams.put("New value", value);
                        FlurryAgent.logEvent("SettingsScreen_ChangedDifficulty", (Map)difficultyParams);
                        Difficulty.setDifficulty(SettingsDialog.this.difficulty);
                    }
                    // All four values are written on every save, changed or not. Each key must
                    // stay paired with the Difficulty field written here, e.g. "music" with
                    // musicEnabled and "failsToPenalty" with difficulty.
                    final SharedPreferences.Editor editor = AppGlobals.appContext.getSharedPreferences("gameSettings", 0).edit();
                    editor.putBoolean("soundFx", Difficulty.soundFxEnabled);
                    editor.putBoolean("music", Difficulty.musicEnabled);
                    editor.putBoolean("flashEffect", Difficulty.flashEffectEnabled);
                    editor.putInt("failsToPenalty", Difficulty.difficulty);
                    // firstLaunch is written as true on every save.
                    editor.putBoolean("firstLaunch", true);
                    // commit() writes synchronously on the calling thread, which here is the UI
                    // thread running the dismiss callback.
                    editor.commit();
                }
            }
        });
        // These listeners are attached before the setChecked calls further down. Those calls
        // therefore run them whenever the stored state differs from the toggle's initial state,
        // which is how the labels get set at startup.
        this.soundFxToggle.setOnCheckedChangeListener((CompoundButton.OnCheckedChangeListener)new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(final CompoundButton compoundButton, final boolean isChecked) {
                SettingsDialog.this.soundFxLabel.setText(isChecked ? R.string.sound_fx_on : R.string.sound_fx_off);
            }
        });
        this.musicToggle.setOnCheckedChangeListener((CompoundButton.OnCheckedChangeListener)new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(final CompoundButton compoundButton, final boolean isChecked) {
                SettingsDialog.this.musicLabel.setText(isChecked ? R.string.music_on : R.string.music_off);
                // Music follows the toggle immediately, before any save; the dismiss listener
                // undoes this on cancel.
                if (isChecked && !GameAudio.isMusicPlaying()) {
                    GameAudio.forcePlayMusic("start_screen_music.mp3");
                }
                else if (!isChecked && GameAudio.isMusicPlaying()) {
                    GameAudio.stopMusic();
                }
            }
        });
        this.flashEffectToggle.setOnCheckedChangeListener((CompoundButton.OnCheckedChangeListener)new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(final CompoundButton compoundButton, final boolean isChecked) {
                SettingsDialog.this.flashEffectLabel.setText(isChecked ? R.string.flash_effect_on : R.string.flash_effect_off);
            }
        });
        this.saveButton.setOnClickListener((View.OnClickListener)new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // A difficulty change while a saved game exists ("bricks" or "gameManager" state)
                // needs confirmation first. Otherwise dismissing saves straight away through the
                // dismiss listener.
                if (Difficulty.difficulty != SettingsDialog.this.difficulty && (SavedGameStore.hasSavedState("bricks") || SavedGameStore.hasSavedState("gameManager"))) {
                    final DataResetDialog dataResetDialog = new DataResetDialog(context);
                    dataResetDialog.setFocusListener(SettingsDialog.this.focusListener);
                    dataResetDialog.setOnDismissListener((DialogInterface.OnDismissListener)new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(final DialogInterface dialogInterface) {
                            // If both saved states are gone after the reset dialog closes, the
                            // save goes ahead. If either remains, the bar and picked difficulty
                            // revert to the stored level: a stored 2 puts the bar back at
                            // progressSteps[1] = 100.
                            if (!SavedGameStore.hasSavedState("bricks") && !SavedGameStore.hasSavedState("gameManager")) {
                                SettingsDialog.this.dismiss();
                            }
                            else {
                                SettingsDialog.this.difficultyBar.setProgress(SettingsDialog.this.progressSteps[SettingsDialog.this.progressSteps.length - Difficulty.difficulty]);
                                SettingsDialog.this.updateDifficulty();
                            }
                        }
                    });
                    dataResetDialog.showHint(2);
                }
                else {
                    SettingsDialog.this.dismiss();
                }
            }
        });
        this.cancelButton.setOnClickListener((View.OnClickListener)new View.OnClickListener() {
            public void onClick(final View view) {
                // Uses cancel() rather than dismiss() so the cancel listener marks this as a
                // cancel and nothing is saved.
                SettingsDialog.this.cancel();
            }
        });
        this.closeButton.setOnClickListener((View.OnClickListener)new View.OnClickListener() {
            public void onClick(final View view) {
                SettingsDialog.this.cancel();
            }
        });
        this.soundFxToggle.setChecked(Difficulty.soundFxEnabled);
        this.musicToggle.setChecked(Difficulty.musicEnabled);
        this.flashEffectToggle.setChecked(Difficulty.flashEffectEnabled);
        // Max 200 with steps 100 apart gives three evenly spaced stops at 0, 100 and 200 before
        // the ends are pulled in.
        this.difficultyBar.setMax(200);
        float stepValue = 0.0f;
        for (int i = 0; i < 3; ++i) {
            this.progressSteps[i] = (int)stepValue;
            stepValue += 100.0f;
        }
        // Pull the outer steps slightly in from the ends of the bar
        final int[] firstSteps = this.progressSteps;
        final int firstIndex = 0;
        firstSteps[firstIndex] += 7;
        final int[] lastSteps = this.progressSteps;
        final int lastIndex = this.progressSteps.length - 1;
        lastSteps[lastIndex] -= 7;
        this.difficultyHintSingular = context.getResources().getString(R.string.difficulty_hint);
        this.difficultyHintPlural = context.getResources().getString(R.string.difficulty_hint_plural);
        // Uses index 3 - difficulty: stored difficulty 1 selects progressSteps[2] = 193.
        // Difficulty.difficulty must be 1 to 3 here or the index falls outside the array.
        // updateDifficulty then derives this.difficulty back from that position.
        this.difficultyBar.setProgress(this.progressSteps[this.progressSteps.length - Difficulty.difficulty]);
        this.updateDifficulty();
        this.difficultyBar.setOnSeekBarChangeListener((SeekBar.OnSeekBarChangeListener)new SeekBar.OnSeekBarChangeListener() {
            int lastProgress = -1;
            int pendingAnimations;
            
            public void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser) {
                // Only user drags re-pick the difficulty. The animated setProgress calls below
                // report fromUser as false, so snapping never changes the choice.
                if (fromUser) {
                    SettingsDialog.this.updateDifficulty();
                }
            }
            
            public void onStartTrackingTouch(final SeekBar seekBar) {
            }
            
            public void onStopTrackingTouch(final SeekBar seekBar) {
                final int progress = seekBar.getProgress();
                // The snap target comes from the difficulty already picked while dragging, so the
                // bar glides to that level's step.
                final int targetIndex = 3 - SettingsDialog.this.difficulty;
                // Each release bumps the counter. A running animation whose id is below the
                // current count finishes at once.
                ++this.pendingAnimations;
                final AsyncTask<Void, Void, Void> animationTask = new AsyncTask<Void, Void, Void>() {
                    int from = progress;
                    int to = SettingsDialog.this.progressSteps[targetIndex];
                    
                    // Slides the bar to the nearest step; a newer animation makes this one jump to its end
                    @Override
                    protected Void doInBackground(final Void... params) {
                        long lastTime = SystemClock.uptimeMillis();
                        long elapsed = 0L;
                        // The id is the count seen when this background run starts.
                        final int animationId = pendingAnimations;
                        boolean running = true;
                        while (running) {
                            final long now = SystemClock.uptimeMillis();
                            elapsed += now - lastTime;
                            final float fraction;
                            if (animationId < pendingAnimations) {
                                fraction = 1.0f;
                            }
                            else {
                                // The animation lasts 100 ms: 50 ms elapsed gives fraction 0.5.
                                fraction = elapsed / 100.0f;
                            }
                            // Progress is set on the UI thread through post, because this loop
                            // runs on a background thread.
                            SettingsDialog.this.difficultyBar.post((Runnable)new Runnable() {
                                @Override
                                public void run() {
                                    SettingsDialog.this.difficultyBar.setProgress(Interpolator.lerp(from, to, fraction));
                                }
                            });
                            // Reaching the end frees this animation's place in the counter.
                            if (fraction >= 1.0f) {
                                --pendingAnimations;
                                lastTime = now;
                                running = false;
                                continue;
                            }
                            // Waits out the rest of a 16 ms interval only while the total elapsed
                            // time is still below it.
                            if (elapsed < 16L) {
                                try {
                                    Thread.sleep(16L - elapsed);
                                    lastTime = now;
                                    continue;
                                }
                                catch (InterruptedException ex) {
                                    ex.printStackTrace();
                                }
                            }
                            lastTime = now;
                        }
                        return null;
                    }
                };
                final Void[] array = new Void[1];
                animationTask.execute(array);
            }
        });
        this.setContentView(view);
    }
    
    /**
     * Snaps the bar's current position to the nearest step and refreshes the hint and name labels.
     * Ties keep the lower index because only a strictly smaller distance wins: progress 53 is 46
     * from 7 and 47 from 100, giving index 0 and difficulty 3, while 54 gives index 1 and
     * difficulty 2. The start distance of 200 exceeds any real distance, so an index is always
     * found.
     */
    final void updateDifficulty() {
        int closestIndex = -1;
        int closestDistance = 200;
        for (int i = 0; i < this.progressSteps.length; ++i) {
            final int abs = Math.abs(this.difficultyBar.getProgress() - this.progressSteps[i]);
            if (abs < closestDistance) {
                closestDistance = abs;
                closestIndex = i;
            }
        }
        this.difficulty = 3 - closestIndex;
        // The singular string is used only for difficulty 1, and the level number is passed as the
        // format argument.
        this.difficultyHint.setText(String.format((this.difficulty == 1) ? this.difficultyHintSingular : this.difficultyHintPlural, this.difficulty));
        // 3 shows Relaxed, 2 shows Challenging, and any other value shows Serious.
        this.difficultyNameLabel.setText((this.difficulty == 3) ? R.string.difficulty_relaxed : ((this.difficulty == 2) ? R.string.difficulty_challenging : R.string.difficulty_serious));
    }
}
