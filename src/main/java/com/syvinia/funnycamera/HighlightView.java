/*
 * Draws the outline path of a rounded-rectangle mask, shifted and then scaled about the view's
 * center.
 */
package com.syvinia.funnycamera;

import android.graphics.Canvas;
import android.graphics.Path;
import android.view.View;

import com.syvinia.a.a.BitmapPaint;
import com.syvinia.a.a.RoundRectMask;

public class HighlightView extends View {

	private BitmapPaint paint;
	private RoundRectMask shape;
	private float translateX;
	private float translateY;
	private float scale;

	private int viewWidth;
	private int viewHeight;

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// Nothing is drawn until both the shape and the paint are present.
		if (this.shape != null && this.paint != null) {
			Path path = this.shape.buildPath(0.0F, false);
			if (path != null) {
				canvas.translate(this.translateX, this.translateY);
				canvas.scale(scale, scale, this.viewWidth / 2.0F, this.viewHeight / 2.0F);
				canvas.drawPath(path, paint);
			}
		}
		this.setDrawingCacheEnabled(true);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	/**
	 * Only stores the shape and does not request a redraw, so the caller must invalidate for the
	 * new shape to show.
	 */
	public void setMyRect(RoundRectMask rectangle) {
		this.shape = rectangle;
	}
}
