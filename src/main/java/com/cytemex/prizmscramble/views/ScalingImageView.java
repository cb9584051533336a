/*
 * ImageView whose height follows its width so that the drawable's aspect ratio is kept.
 */
package com.cytemex.prizmscramble.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class ScalingImageView extends ImageView {
	
	public ScalingImageView(Context context) {
		super(context);
	}
	
	public ScalingImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public ScalingImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		Drawable drawable = getDrawable();
		
		if (drawable != null) {
			float dRatio = (float)drawable.getIntrinsicWidth() / (float)drawable.getIntrinsicHeight();
			// Height = width / (intrinsic width / intrinsic height), forced EXACTLY; e.g. a
			// 200x100 drawable at width 300 gives height 150. Without a drawable, measuring is
			// left as it is.
			heightMeasureSpec = View.MeasureSpec.makeMeasureSpec((int)((float)View.MeasureSpec.getSize(widthMeasureSpec) / dRatio), View.MeasureSpec.EXACTLY);
		}
		
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
