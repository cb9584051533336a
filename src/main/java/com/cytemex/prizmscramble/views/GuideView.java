/*
 * Game header layout that shows score, streak, level, two timers, a floating note and a bonus
 * brick, updated from values the game pushes through EventDispatcher. onFinishInflate looks up the
 * child views, builds reusable animations and puts a ValueListener into each dispatcher slot,
 * replacing any listener already there. Each listener casts the incoming Object to its expected
 * type. Except for the two board-indicator listeners, each then posts a Runnable so the view
 * change runs on the view's thread. The two timer TextViews trade roles whenever the remaining
 * time jumps up sharply.
 */
package com.cytemex.prizmscramble.views;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.cytemex.prizmscramble.AppGlobals;
import com.cytemex.prizmscramble.R;
import com.cytemex.prizmscramble.model.helper.EventDispatcher;
import com.cytemex.prizmscramble.model.helper.TimeFormatter;
import com.cytemex.prizmscramble.model.helper.ValueListener;

public class GuideView extends RelativeLayout {
	
	TextView scoreView, streakView, levelView;
	/**
	 * primaryTimerView and secondaryTimerView are swapped on each timer jump, so either field can
	 * point at either tvTimer1 or tvTimer2.
	 */
	TextView primaryTimerView, secondaryTimerView, bonusTimeView, noteView;
	IndicatorsView boardIndicator;
	/**
	 * False until the first score value after focus is applied; while false, a score update sets
	 * the text without the bump animation.
	 */
	boolean animationsReady;
	
	/**
	 * lastTimeLeft is the last timer value seen and bonusTime the last bonus value shown, both
	 * written on the dispatcher's calling thread.
	 */
	int lastTimeLeft, bonusTime;
	int scoreColor, scoreIncreaseColor, noteIncreaseColor, noteModifierColor;
	
	/**
	 * Built once in onFinishInflate and restarted on each use rather than recreated.
	 */
	AnimationSet scoreAnimation, timerFadeIn, timerSlideOut, noteAnimation;
	
	public GuideView(Context context, AttributeSet attrs) {
		super(context, attrs);
		loadColors();
	}
	
	public GuideView(Context context) {
		super(context);
		loadColors();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus) {
		// Regaining focus re-arms the first-update suppression, so the next score shown after
		// returning to the window does not animate.
		if (hasWindowFocus) {
			animationsReady = false;
		}
		
		super.onWindowFocusChanged(hasWindowFocus);
	}
	
	/**
	 * Called from both constructors so the colors exist before onFinishInflate tints the score and
	 * note views.
	 */
	private void loadColors() {
		final Resources res = getResources();
		scoreColor = res.getColor(R.color.guide_view_score);
		scoreIncreaseColor = res.getColor(R.color.guide_view_score_increase);
		noteIncreaseColor = res.getColor(R.color.guide_view_note_timer_increase);
		noteModifierColor = res.getColor(R.color.guide_view_note_timer_modifier);
	}

	@Override
	protected void onFinishInflate() {
		// In the layout editor no views are looked up and no listeners are registered.
		if (isInEditMode()) return;
		
		// Initialize bonus brick animations and view references
		final ViewSwitcher switcher = (ViewSwitcher)findViewById(R.id.guideBrick);
		
		// The incoming brick grows about its center over 200 ms after a 100 ms delay, so it starts
		// as the 100 ms shrink of the outgoing child ends.
		ScaleAnimation anim = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		anim.setDuration(200);
		anim.setStartOffset(100);
		switcher.setInAnimation(anim);
		
		anim = new ScaleAnimation(1, 0, 1, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		anim.setDuration(100);
		switcher.setOutAnimation(anim);
		
		bonusTimeView = (TextView)findViewById(R.id.guideBrickBonusTime);
		
		// Initialize event listeners
		EventDispatcher.bonusTimeListener = new ValueListener() {
			@Override
			public void onValue(final Object value) {
				final Integer bonusValue = (Integer)value;
				// Unboxes and compares with the last value shown, so a repeat neither posts nor
				// redraws; 15000 after 15000 is skipped, while 15000 after 0 shows 15 seconds.
				if (bonusTime != bonusValue) {
					bonusTimeView.post(new Runnable() {
						@Override
						public void run() {
							// Zero hides the label, but INVISIBLE still keeps its space in the
							// layout.
							if (bonusValue != 0) {
								bonusTimeView.setText(getResources().getString(R.string.bonus_time, bonusValue / 1000));
								bonusTimeView.setVisibility(VISIBLE);
								
							} else {
								bonusTimeView.setVisibility(INVISIBLE);
							}
						}
					});
					
					// Written on the dispatcher thread before the posted Runnable runs, so
					// back-to-back equal values are filtered even if the UI has not caught up.
					bonusTime = bonusValue;
				}
			}
		};
		
		EventDispatcher.bonusBrickListener = new ValueListener() {
			@Override
			public void onValue(final Object value) {
				final Boolean visible = (Boolean)value;
				
				switcher.post(new Runnable() {
					@Override
					public void run() {
						// true shows child 0 and false shows child 1; switching only on change
						// keeps repeated values from replaying the in and out animations.
						int newChild = visible ? 0 : 1;
						if (switcher.getDisplayedChild() != newChild) {
							switcher.setDisplayedChild(newChild);
						}
					}
				});
			}
		};
		
		scoreView = (TextView)findViewById(R.id.scoreView);
		scoreView.setTextColor(scoreColor);
		
		// false lets each child keep its own timing and interpolator instead of sharing the set's.
		scoreAnimation = new AnimationSet(false);
		
		// Three translation stages make a 200 ms bump: up 10% of the view's height over 0-50 ms,
		// down to 10% below over 50-150 ms, then back to rest over 150-200 ms.
		Animation transAnim = new TranslateAnimation(
			Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, 
			Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -0.1f);
		transAnim.setDuration(50);
		scoreAnimation.addAnimation(transAnim);
		
		transAnim = new TranslateAnimation(
			Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, 
			Animation.RELATIVE_TO_SELF, -0.1f, Animation.RELATIVE_TO_SELF, 0.1f);
		transAnim.setStartOffset(50);
		transAnim.setDuration(100);
		scoreAnimation.addAnimation(transAnim);
		
		transAnim = new TranslateAnimation(
			Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, 
			Animation.RELATIVE_TO_SELF, 0.1f, Animation.RELATIVE_TO_SELF, 0);
		transAnim.setStartOffset(150);
		transAnim.setDuration(50);
		scoreAnimation.addAnimation(transAnim);
		
		DecelerateInterpolator deceInter = new DecelerateInterpolator(1);
		
		// Alpha dips to 0.6 over the first 100 ms and returns to 1 over the next 100, matching the
		// 200 ms bump.
		Animation alphaAnim = new AlphaAnimation(1, 0.6f);
		alphaAnim.setDuration(100);
		alphaAnim.setInterpolator(deceInter);
		scoreAnimation.addAnimation(alphaAnim);
		
		alphaAnim = new AlphaAnimation(0.6f, 1);
		alphaAnim.setStartOffset(100);
		alphaAnim.setDuration(100);
		alphaAnim.setInterpolator(deceInter);
		scoreAnimation.addAnimation(alphaAnim);
		
		scoreAnimation.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				// The text takes the increase color only while the bump runs and is reset when it
				// ends.
				scoreView.setTextColor(scoreIncreaseColor);
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				scoreView.setTextColor(scoreColor);
			}
		});
		
		streakView = (TextView)findViewById(R.id.streakView);
		levelView = (TextView)findViewById(R.id.levelView);
		primaryTimerView = (TextView)findViewById(R.id.tvTimer1);
		secondaryTimerView = (TextView)findViewById(R.id.tvTimer2);

		// true shares one interpolator across the set, and the set's 500 ms duration applies to
		// its child.
		timerFadeIn = new AnimationSet(true);
		alphaAnim = new AlphaAnimation(0.0f, 1.0f);
		timerFadeIn.addAnimation(alphaAnim);
		timerFadeIn.setDuration(500);

		timerSlideOut = new AnimationSet(true);
		alphaAnim = new AlphaAnimation(1.0f, 0.5f);
		timerSlideOut.addAnimation(alphaAnim);
		
		// Display width in pixels divided by density, e.g. 1080 px at density 3.0 gives 360, used
		// as the absolute X end point of the slide.
		Display display = ((WindowManager) AppGlobals.appContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        final int displayWidth = (int) (display.getWidth() / outMetrics.density);
		final Animation tt = new TranslateAnimation(
			Animation.RELATIVE_TO_SELF, 0,
			Animation.ABSOLUTE, displayWidth,
			Animation.ABSOLUTE, 0,
			Animation.ABSOLUTE, 0);
		timerSlideOut.addAnimation(tt);
		// The set's 1000 ms covers both the fade to half opacity and the slide.
		timerSlideOut.setDuration(1000);
		timerSlideOut.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				// By the time this runs, timerListener has already swapped the fields, so
				// secondaryTimerView names the timer that slid out, and that old timer is hidden.
				secondaryTimerView.setVisibility(INVISIBLE);
			}
		});
		
		noteView = (TextView)findViewById(R.id.noteView);
		// Same color with the alpha stripped, so the note starts out invisible
		noteView.setTextColor(noteIncreaseColor & 0x00FFFFFF);
		
		// The note fades out while growing to 130% about its center over one second; fill-after
		// leaves it transparent until the next start.
		noteAnimation = new AnimationSet(true);
		noteAnimation.addAnimation(new AlphaAnimation(1.0f, 0.0f));
		noteAnimation.addAnimation(new ScaleAnimation(1, 1.3f, 1, 1.3f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f));
		noteAnimation.setDuration(1000);
		noteAnimation.setFillAfter(true);
		
		// Board indicator and the remaining event listeners
		boardIndicator = (IndicatorsView)findViewById(R.id.boardIndicator);
		
		EventDispatcher.activeBoardListener = new ValueListener() {
			@Override
			public void onValue(final Object value) {
				Integer val = (Integer)value;
				// Not posted, because IndicatorsView posts its own redraw and relayout.
				boardIndicator.setActiveIndicator(val);
			}
		};
		
		EventDispatcher.boardCountListener = new ValueListener() {
			@Override
			public void onValue(final Object value) {
				Integer val = (Integer)value;
				boardIndicator.setMaxIndicators(val);
			}
		};
		
		EventDispatcher.scoreListener = new ValueListener() {
			@Override
			public void onValue(final Object value) {
				final Integer scoreValue = (Integer)value;
				
				scoreView.post(new Runnable() {
					@Override
					public void run() {
						scoreView.setText(scoreValue.toString());
						if (animationsReady) {
							scoreView.startAnimation(scoreAnimation);
						} else {
							// Prevent animation on first displaying
							animationsReady = true;
						}
					}
				});
			}
		};
		
		EventDispatcher.streakListener = new ValueListener() {
			@Override
			public void onValue(final Object value) {
				final Integer streakValue = (Integer)value;
				
				streakView.post(new Runnable() {
					@Override
					public void run() {
						streakView.setText(getResources().getString(R.string.game_streak, streakValue));
					}
				});
			}
		};
		
		EventDispatcher.levelListener  = new ValueListener() {
			@Override
			public void onValue(final Object value) {
				final Integer levelValue = (Integer)value;
				
				levelView.post(new Runnable() {
					@Override
					public void run() {
						levelView.setText(getResources().getString(R.string.game_level, levelValue));
					}
				});
			}
		};
		
		EventDispatcher.timerColorListener = new ValueListener() {
			@Override
			public void onValue(final Object value) {
				final Integer colorValue = (Integer)value;

				primaryTimerView.post(new Runnable() {
					@Override
					public void run() {
						// Both timers take the color, so it carries over after the next swap.
						primaryTimerView.setTextColor(colorValue);
						secondaryTimerView.setTextColor(colorValue);
					}
				});
			}
		};
		
		EventDispatcher.timerListener = new ValueListener() {
			@Override
			public void onValue(final Object value) {
				final Integer val = (Integer)value;
				// A jump of more than 5000 ms over the previous value, e.g. 20000 after 14000,
				// swaps the timers. This never happens on the first value, while lastTimeLeft is
				// still 0.
				final boolean doSwap = (val - lastTimeLeft > 5000) && (lastTimeLeft != 0);

				primaryTimerView.post(new Runnable() {
					@Override
					public void run() {
						// The text is formatted when the Runnable runs, but doSwap was fixed when
						// the value arrived.
						String time = TimeFormatter.format(val);
						// On a swap the new value goes to the hidden timer, which fades in while
						// the old primary fades and slides away; swapping the fields then makes
						// the new timer primary.
						if (doSwap) {
							secondaryTimerView.setText(time);
							secondaryTimerView.setVisibility(VISIBLE);
							secondaryTimerView.startAnimation(timerFadeIn);
							primaryTimerView.startAnimation(timerSlideOut);
							TextView tv = primaryTimerView;
							primaryTimerView = secondaryTimerView;
							secondaryTimerView = tv;
						} else {
							primaryTimerView.setText(time);
						}
					}
				});

				// Recorded at once on the dispatcher thread, so the next value is compared with
				// this one whether or not the post has run.
				lastTimeLeft = val;
			}
		};
		
		EventDispatcher.timeBonusListener = new ValueListener() {
			@Override
			public void onValue(final Object value) {
				final Integer val = (Integer)value;
				noteView.post(new Runnable() {
					@Override
					public void run() {
						noteView.setTextColor(noteIncreaseColor);
						// Milliseconds are shown as whole seconds, e.g. 5000 becomes +5 and 1500
						// becomes +1.
						noteView.setText("+" + Integer.toString(val / 1000));
						noteView.startAnimation(noteAnimation);
					}
				});
			}
		};
		
		EventDispatcher.timeModifierListener = new ValueListener() {
			@Override
			public void onValue(final Object value) {
				final Integer val = (Integer)value;
				noteView.post(new Runnable() {
					@Override
					public void run() {
						// Only multipliers above 1 are shown, e.g. 3 displays -3x, while 0 and 1
						// leave the note as it is.
						if (val > 1) {
							noteView.setTextColor(noteModifierColor);
							noteView.setText("-" + val.toString() + "x");
							noteView.startAnimation(noteAnimation);
						}
					}
				});
			}
		};
		
		super.onFinishInflate();
	}
}
