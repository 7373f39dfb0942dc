/*
 * Draws the outline path of a rounded-rectangle mask, shifted and then scaled about the view's
 * center.
 */
package com.syvinia.funnycamera;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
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

	/**
	 * Takes the same shift and scale as the CollageView it lies over; the scale pivots on the
	 * centre of a viewWidth by viewHeight bitmap.
	 */
	public HighlightView(Context context, float translateX, float translateY, float scale,
			int viewWidth, int viewHeight) {
		super(context);
		this.translateX = translateX;
		this.translateY = translateY;
		this.scale = scale;
		this.viewWidth = viewWidth;
		this.viewHeight = viewHeight;

		this.paint = new BitmapPaint();
		this.paint.setStyle(Paint.Style.STROKE);
		this.paint.setStrokeWidth(4.0F);
		this.paint.setColor(Color.YELLOW);
	}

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
	public void setRect(RoundRectMask rectangle) {
		this.shape = rectangle;
	}
}
