package com.syvinia.a.a;

import android.graphics.Bitmap;

/**
 * A sticker's bitmap with the position, turn, zoom and mirror it is drawn with, read when the
 * stickers are rendered into the saved picture.
 */
public class FitTransform {
	public Bitmap bitmap;
	public float x;
	public float y;
	public float rotation;
	public float rotatePivotX;
	public float rotatePivotY;
	public float scale;
	public float scalePivotX;
	public float scalePivotY;
	public float flipX;
	public float flipY;
	public boolean flippable;
	public int mode;
}
