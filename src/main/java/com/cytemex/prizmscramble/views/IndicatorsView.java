/*
 * Row of round indicators with one highlighted in a different color. Layout attributes give the
 * starting count, active index, colors, dot size and spacing. An exact height from the parent
 * resizes the dots and spacing, and onSizeChanged then redraws the two dot bitmaps that onDraw
 * stamps along the row.
 */
package com.cytemex.prizmscramble.views;

import android.content.Context;
import android.content.res.Resources.Theme;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.cytemex.prizmscramble.R;

public class IndicatorsView extends View {
	
	private int indicatorCount;
	private int activeIndex;
	private int activeColor;
	private int inactiveColor;
	private int indicatorSize;
	private int indicatorSpacing;
	/**
	 * Spacing as a fraction of dot size, fixed at construction, e.g. 20 px dots with 10 px spacing
	 * give 0.5.
	 */
	private final float spacingRatio;
	
	private Bitmap inactiveBitmap;
	private Bitmap activeBitmap;

	public IndicatorsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		Theme theme = context.getTheme();
		TypedArray a = theme.obtainStyledAttributes(attrs, R.styleable.IndicatorsView, 0 , 0);
		
		try {
			indicatorCount = a.getInt(R.styleable.IndicatorsView_indicatorCount, 0);
			activeIndex = a.getInteger(R.styleable.IndicatorsView_activeIndicator, 0);
			activeColor = a.getColor(R.styleable.IndicatorsView_activeColor, 0xFF2E2E2E);
			inactiveColor = a.getColor(R.styleable.IndicatorsView_inactiveColor, 0xFF9A9A9A);
			indicatorSize = a.getDimensionPixelSize(R.styleable.IndicatorsView_indicatorSize, 10);
			indicatorSpacing = a.getDimensionPixelSize(R.styleable.IndicatorsView_indicatorSpacing, 0);
			spacingRatio = (float)indicatorSpacing / (float)indicatorSize;
			
		} finally {
			a.recycle();
		}
	}
	
	/**
	 * Posted so callers on other threads can use it; requestLayout is needed because the measured
	 * width depends on the count.
	 */
	public void setMaxIndicators(int max) {
		indicatorCount = max;
		
		post(new Runnable() {
			@Override
			public void run() {
				invalidate();
				requestLayout();
			}
		});
	}
	
	/**
	 * Only a redraw is needed; an index outside 0..count-1, such as -1, leaves every dot inactive.
	 */
	public void setActiveIndicator(int index) {
		activeIndex = index;
		postInvalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float y = 0;
		for (int i = 0; i < indicatorCount; i++) {
			// Dots are laid out left to right at x = i * (size + spacing) with their top at 0,
			// using the bitmaps made in onSizeChanged.
			Bitmap bmp = (i == activeIndex) ? activeBitmap : inactiveBitmap;
			canvas.drawBitmap(bmp, y, 0, null);
			y += (float)(indicatorSize + indicatorSpacing);
		}
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);
		
		int width = 0;
		int height = 0;
		
		int indSize = indicatorSize;
		
		switch (heightMode) {
			case MeasureSpec.EXACTLY:
				// Indicators take the exact height; spacing keeps its ratio
				indicatorSize = heightSize;
				// E.g. an exact height of 30 with a ratio of 0.5 gives 30 px dots and 15 px
				// spacing.
				indicatorSpacing = (int)((float)indicatorSize * spacingRatio);
				height = heightSize;
				break;
			case MeasureSpec.AT_MOST:
				height = Math.min(indSize, heightSize);
				break;
			default:
				height = indSize;
				break;
		}
		
		// E.g. 4 dots of 30 px with 15 px spacing: 4*30 + 3*15 = 165.
		width = indicatorCount * indicatorSize + (indicatorCount - 1) * indicatorSpacing;
		
		switch (widthMode) {
			case MeasureSpec.EXACTLY:
				width = widthSize;
				break;
			case MeasureSpec.AT_MOST:
				width = Math.min(width, widthSize);
				break;
			default:
				break;
		}
		
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (h != oldh) {
			// Rebuilt only when the height changes, at the current dot size; each bitmap holds a
			// circle of radius size/2 centered in its square.
			inactiveBitmap = Bitmap.createBitmap(indicatorSize, indicatorSize, Bitmap.Config.ARGB_8888);
			activeBitmap = Bitmap.createBitmap(indicatorSize, indicatorSize, Bitmap.Config.ARGB_8888);
			
			Paint p = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
			Canvas canvas = new Canvas(activeBitmap);

			p.setColor(activeColor);
			int size = indicatorSize / 2;
			canvas.drawCircle(size, size, size, p);

			p.setColor(inactiveColor);
			canvas.setBitmap(inactiveBitmap);
			canvas.drawCircle(size, size, size, p);
		}
	}
}
