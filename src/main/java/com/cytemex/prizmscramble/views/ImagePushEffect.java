/*
 * ImageView that darkens its drawable while pressed and restores it on release or cancel, then
 * leaves the rest of touch handling to ImageView.
 */
package com.cytemex.prizmscramble.views;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

public class ImagePushEffect extends ImageView {

	public ImagePushEffect(Context context) {
		super(context);
	}

	public ImagePushEffect(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ImagePushEffect(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only DOWN, UP and CANCEL change the filter.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Set a touch dim effect
			getDrawable().setColorFilter(0x60000000, android.graphics.PorterDuff.Mode.SRC_ATOP);
			invalidate();
			break;

		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// remove the effect
			getDrawable().clearColorFilter();
			invalidate();
			break;
		}

		return super.onTouchEvent(event);
	}
}
