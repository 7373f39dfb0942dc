/*
 * Carries a sticker's bitmap, paint, flip factors and rotation between ImageStickerView.getParams
 * and setParams. Those two methods neither set nor read text, index, name or label.
 */
package com.syvinia.funnycamera;

import android.graphics.Bitmap;

import com.syvinia.a.a.BitmapPaint;

public class ImageParams
{
	public Bitmap    bitmap;
	public BitmapPaint filter;
	public float     rotation;
	public float     scaleX;
	public float     scaleY;
	
	public String    text;
	public int       index;
	public String    name;
	public String    label;
}
