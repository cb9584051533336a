/*
 * Shows end-of-level results in a dialog whose rows and buttons appear one after another through
 * scheduled animations. The constructor inflates the layout and hooks the share and rate buttons
 * to outside view intents. It then starts every animation at once, with staggered start offsets.
 * The score, high score, bonus time and streak value labels are public so callers can fill them
 * in.
 */
package com.cytemex.prizmscramble.views.dialogs;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cytemex.prizmscramble.R;
import com.cytemex.prizmscramble.model.helper.Navigator;

public final class StatisticsDialog extends FocusAwareDialog
{
    public TextView scoreValueLabel;
    public TextView highScoreValueLabel;
    public TextView bonusTimeValueLabel;
    public TextView streakValueLabel;
    private TextView shareLabel;
    private TextView titleLabel;
    
    public StatisticsDialog(final Context context) {
        super(context, R.style.dialogTransparentStyle);
        final View view = ((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.statistics, null, false);
        this.setContentView(view);
        final ImageView nextLevelButton = (ImageView)view.findViewById(R.id.nextLevelButton);
        final ImageView rateButton = (ImageView)view.findViewById(R.id.rateButton);
        final ImageView facebookButton = (ImageView)view.findViewById(R.id.facebookButton);
        final ImageView twitterButton = (ImageView)view.findViewById(R.id.twitterButton);
        // Opens a fixed Facebook page in whatever app handles the view intent. Unlike the rate
        // button, a missing handler is not caught here.
        facebookButton.setOnClickListener((View.OnClickListener)new View.OnClickListener() {
            public void onClick(final View view) {
                context.startActivity(Navigator.createViewIntent("http://www.facebook.com/examplestudio"));
            }
        });
        twitterButton.setOnClickListener((View.OnClickListener)new View.OnClickListener() {
            public void onClick(final View view) {
                context.startActivity(Navigator.createViewIntent("http://www.twitter.com/examplestudio"));
            }
        });
        rateButton.setOnClickListener((View.OnClickListener)new View.OnClickListener() {
            public void onClick(final View view) {
                try {
                    // Opens this app's store page. If no app handles the market scheme, the launch
                    // throws ActivityNotFoundException and a long toast (duration 1) is shown
                    // instead.
                    context.startActivity(Navigator.createViewIntent("market://details?id=" + context.getPackageName()));
                }
                catch (ActivityNotFoundException ex) {
                    Toast.makeText(context, R.string.rate_failed_no_playstore, 1).show();
                }
            }
        });
        final TextView scoreLabel = (TextView)view.findViewById(R.id.score);
        final TextView highScoreLabel = (TextView)view.findViewById(R.id.highScore);
        final TextView bonusTimeLabel = (TextView)view.findViewById(R.id.bonusTime);
        final TextView streakLabel = (TextView)view.findViewById(R.id.streak);
        this.scoreValueLabel = (TextView)view.findViewById(R.id.scoreValue);
        this.highScoreValueLabel = (TextView)view.findViewById(R.id.highScoreValue);
        this.bonusTimeValueLabel = (TextView)view.findViewById(R.id.bonusTimeValue);
        this.streakValueLabel = (TextView)view.findViewById(R.id.streakValue);
        this.titleLabel = (TextView)view.findViewById(R.id.title);
        this.shareLabel = (TextView)view.findViewById(R.id.tvShare);
        // Casts the context to Activity to reach the window manager, so the dialog must be built
        // with an Activity context.
        final Display defaultDisplay = ((Activity)context).getWindowManager().getDefaultDisplay();
        final DisplayMetrics displayMetrics = new DisplayMetrics();
        defaultDisplay.getMetrics(displayMetrics);
        // Width in pixels divided by density: 1080 px at density 3.0 gives 360.
        final int screenWidthDp = (int)(defaultDisplay.getWidth() / displayMetrics.density);
        final AlphaAnimation[] labelFadeIns = new AlphaAnimation[4];
        // Labels fade in over 1 s each, one after another, with start offsets of 0, 1000, 2000 and
        // 3000 ms.
        for (int i = 0; i < 4; ++i) {
            labelFadeIns[i] = new AlphaAnimation(0.0f, 1.0f);
            // Fill before applies the starting state during the delay, so each view stays hidden
            // or shifted until its turn.
            labelFadeIns[i].setFillBefore(true);
            labelFadeIns[i].setDuration(1000L);
            labelFadeIns[i].setStartOffset(i * 1000);
        }
        final TranslateAnimation[] valueSlideIns = new TranslateAnimation[4];
        for (int j = 0; j < 4; ++j) {
            // Type 0 is ABSOLUTE and 1 is RELATIVE_TO_SELF. Each value starts screenWidthDp to the
            // right and moves to its own position.
            valueSlideIns[j] = new TranslateAnimation(0, (float)screenWidthDp, 1, 0.0f, 1, 0.0f, 1, 0.0f);
            valueSlideIns[j].setFillBefore(true);
            valueSlideIns[j].setDuration(500L);
            // Offsets of 500, 1500, 2500 and 3500 ms with a 500 ms duration. Each value lands at
            // 1000, 2000, 3000 or 4000 ms, just as its label finishes fading in.
            valueSlideIns[j].setStartOffset((j + 1) * 1000 - 500);
        }
        final AlphaAnimation[] buttonFadeIns = new AlphaAnimation[5];
        for (int k = 0; k < 5; ++k) {
            buttonFadeIns[k] = new AlphaAnimation(0.0f, 1.0f);
            buttonFadeIns[k].setFillBefore(true);
            buttonFadeIns[k].setDuration(500L);
            // Buttons start after the last row is done, at 4000, 4250, 4500, 4750 and 5000 ms,
            // each fading in over 500 ms.
            buttonFadeIns[k].setStartOffset(k * 250 + 4000);
        }
        // Row n pairs labelFadeIns[n] on its label with valueSlideIns[n] on its value.
        scoreLabel.startAnimation(labelFadeIns[0]);
        this.scoreValueLabel.startAnimation(valueSlideIns[0]);
        highScoreLabel.startAnimation(labelFadeIns[1]);
        this.highScoreValueLabel.startAnimation(valueSlideIns[1]);
        bonusTimeLabel.startAnimation(labelFadeIns[2]);
        this.bonusTimeValueLabel.startAnimation(valueSlideIns[2]);
        streakLabel.startAnimation(labelFadeIns[3]);
        this.streakValueLabel.startAnimation(valueSlideIns[3]);
        this.shareLabel.startAnimation(buttonFadeIns[0]);
        facebookButton.startAnimation(buttonFadeIns[1]);
        twitterButton.startAnimation(buttonFadeIns[2]);
        rateButton.startAnimation(buttonFadeIns[3]);
        nextLevelButton.startAnimation(buttonFadeIns[4]);
    }
}
