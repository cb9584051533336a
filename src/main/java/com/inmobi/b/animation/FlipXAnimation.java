/*
 * Animates a view turning about a horizontal axis. The angle is interpolated each frame, applied
 * through a Camera made in initialize, and pivoted on the given center point.
 */
package com.inmobi.b.animation;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public final class FlipXAnimation extends Animation {
	private final float startDegrees;
	private final float endDegrees;
	private final float centerX;
	private final float centerY;
	private final float depth;
	private final boolean reverse;
	private Camera camera;

	public FlipXAnimation(float startDegrees, float endDegrees, float centerX, float centerY) {
		this.startDegrees = startDegrees;
		this.endDegrees = endDegrees;
		this.centerX = centerX;
		this.centerY = centerY;
		this.depth = 0;
		this.reverse = true;
	}

	@Override
	public final void initialize(int width, int height, int parentWidth, int parentHeight) {
		super.initialize(width, height, parentWidth, parentHeight);
		camera = new Camera();
	}

	@Override
	protected final void applyTransformation(float interpolatedTime, Transformation transformation) {
		float startDegrees = this.startDegrees;
		// Linear interpolation: start 0 and end 180 at time 0.5 give 0 + 180 * 0.5 = 90 degrees.
		final float degrees = startDegrees + ((endDegrees - startDegrees) * interpolatedTime);
		final float centerX = this.centerX;
		final float centerY = this.centerY;
		final Camera camera = this.camera;
		final Matrix matrix = transformation.getMatrix();
		// Save and restore keep each frame's translation and rotation from adding to the next
		// frame's.
		camera.save();
		if (reverse) {
			// The constructor fixes depth at 0, so the z shift is 0 in either branch.
			camera.translate(0.0f, 0.0f, depth * interpolatedTime);
		} else {
			camera.translate(0.0f, 0.0f, depth * (1.0f - interpolatedTime));
		}
		camera.rotateX(degrees);
		camera.getMatrix(matrix);
		camera.restore();
		// rotate around the given center instead of the top-left corner
		matrix.preTranslate(-centerX, -centerY);
		matrix.postTranslate(centerX, centerY);
	}
}
