/*
 * Describes a rectangle by its edges plus an inset, which also serves as the corner radius, and
 * builds the rounded path inside that inset. drawClear fills the path from buildPath with a CLEAR
 * transfer mode, which leaves transparent pixels there.
 */
package com.syvinia.a.a;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;

public class RoundRectMask {
	public float left, right, top, bottom;

	private int cornerRadius;
	private int inset;

	public RoundRectMask(float left, float top, float right, float bottom, int inset) {
		this.left = left;
		this.top = top;
		this.right = right;
		this.bottom = bottom;
		this.inset = inset;

		// The corner radius always equals the inset.
		this.cornerRadius = this.inset;
	}

	/**
	 * Width and height truncate toward zero and ignore the inset.
	 */
	public int width() {
		return (int) (this.right - this.left);
	}

	public int height() {
		return (int) (this.bottom - this.top);
	}

	/**
	 * The inset and offset are taken from all four sides, so the rectangle shrinks inside its
	 * bounds.
	 */
	public Path buildPath(float offset, boolean square) {
		Path path = new Path();
		int rad = square ? 0 : this.cornerRadius;

		// Bounds (0,0,100,50) with inset 8 and offset 0 give the rect (8,8,92,42), with radius 8
		// unless square.
		float l = left + inset + offset;
		float t = top + inset + offset;
		float r = right - inset - offset;
		float b = bottom - inset - offset;

		RectF rect = new RectF(l, t, r, b);
		path.addRoundRect(rect, rad, rad, Path.Direction.CCW);

		return path;
	}

	public void drawClear(Canvas canvas, boolean square) {
		BitmapPaint clearPaint = new BitmapPaint();
		clearPaint.setStyle(Paint.Style.FILL);

		// CLEAR sets the destination pixels under the filled path to fully transparent, whatever
		// the paint colour.
		PorterDuffXfermode clear = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
		clearPaint.setXfermode(clear);

		canvas.drawPath(buildPath(0, square), clearPaint);
	}
}
