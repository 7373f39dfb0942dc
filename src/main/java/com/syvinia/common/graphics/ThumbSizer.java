package com.syvinia.common.graphics;

import android.content.res.Resources;

/**
 * Converts sizes from dp to pixels and maps points through a turn and zoom about a centre.
 * Angles are in degrees, positive clockwise on screen as Canvas.rotate draws them.
 */
public class ThumbSizer {

	public float[] calculatePosition(float x, float y) {
		float density = Resources.getSystem().getDisplayMetrics().density;
		return new float[] { x * density, y * density };
	}

	public int[] calculateSize(int width, int height, int dpi) {
		return new int[] { Math.round(width * dpi / 160f), Math.round(height * dpi / 160f) };
	}

	/**
	 * Turns the point by degrees and scales its distance by scale, both about (cx, cy).
	 */
	public float[] transformPoint(float degrees, float scale, float x, float y, float cx,
			float cy) {
		double angle = Math.toRadians(degrees);
		float dx = (x - cx) * scale;
		float dy = (y - cy) * scale;
		return new float[] { cx + (float) (dx * Math.cos(angle) - dy * Math.sin(angle)),
				cy + (float) (dx * Math.sin(angle) + dy * Math.cos(angle)) };
	}

	/**
	 * The ratio of the touch's distance from the centre to the handle's.
	 */
	public float getScale(float cx, float cy, float handleX, float handleY, float x, float y) {
		return (float) (Math.hypot(x - cx, y - cy) / Math.hypot(handleX - cx, handleY - cy));
	}

	/**
	 * The angle in degrees, 0 to 180, between the handle and the touch as seen from the centre.
	 */
	public float getRotation(float cx, float cy, float handleX, float handleY, float x, float y) {
		double angle = Math.abs(Math.atan2(y - cy, x - cx) - Math.atan2(handleY - cy, handleX - cx));
		return (float) Math.toDegrees(angle > Math.PI ? 2 * Math.PI - angle : angle);
	}

	/**
	 * True when the turn from the handle to the touch about the centre is clockwise on screen.
	 */
	public boolean isPositiveRotation(float left, float cx, float cy, float handleX,
			float handleY, float x, float y) {
		return (handleX - cx) * (y - cy) - (handleY - cy) * (x - cx) >= 0;
	}
}
