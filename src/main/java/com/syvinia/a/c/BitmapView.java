/*
 * Custom view that draws one bitmap at a movable offset. The destination rectangle is fixed to the
 * first bitmap's size at construction. onDraw shifts the canvas by posX and posY, so the bitmap's
 * top-left corner sits at that point. Neither the position setters nor setBitmap request a redraw,
 * so callers must invalidate the view themselves.
 */
package com.syvinia.a.c;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import com.syvinia.a.a.BitmapPaint;

@SuppressLint({ "ViewConstructor", "ClickableViewAccessibility" })
public class BitmapView extends View {
	private Rect bounds;
	private Bitmap bitmap;
	public int bitmapWidth;
	public int bitmapHeight;

	public float posX = 150F;
	public float posY = 300F;

	private BitmapPaint paint;

	public BitmapView(Activity activity, Bitmap bitmap) {
		super(activity.getBaseContext());

		this.bitmap = bitmap;
		bitmapWidth = (this.bitmap.getWidth());
		bitmapHeight = (this.bitmap.getHeight());

		init(activity.getBaseContext());
	}

	private void init(Context context) {
		paint = new BitmapPaint();
		// The bounds keep the constructor bitmap's size, so a bitmap passed to setBitmap later is
		// scaled to fit them.
		bounds = new Rect(0, 0, bitmapWidth, bitmapHeight);
	}

	public float getmPosX() {
		return posX;
	}

	public float getmPosY() {
		return posY;
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// save and restore keep the translation from affecting later drawing on the same canvas.
		canvas.save();
		canvas.translate(posX, posY);
		canvas.drawBitmap(this.bitmap, null, this.bounds, this.paint);
		canvas.restore();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning false leaves the touch unconsumed, so this view gets no further events from
		// that gesture.
		return false;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public void setmPosX(float x) {
		posX = x;
	}

	public void setmPosY(float y) {
		posY = y;
	}
}
