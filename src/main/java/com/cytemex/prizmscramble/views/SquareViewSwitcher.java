/*
 * ViewSwitcher measured with its height constraint passed for both dimensions, so width and height
 * are measured against the same constraint.
 */
package com.cytemex.prizmscramble.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ViewSwitcher;

public class SquareViewSwitcher extends ViewSwitcher {

	public SquareViewSwitcher(Context context) {
		super(context);
	}
	
	public SquareViewSwitcher(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(heightMeasureSpec, heightMeasureSpec);
	}
}
