/*
 * Paint preset that turns on anti-aliasing, dithering and bitmap filtering, so scaled bitmaps draw
 * smoothly.
 */
package com.syvinia.a.a;

import android.graphics.Paint;

public class BitmapPaint extends Paint 
{
	public BitmapPaint() 
	{
		setAntiAlias(true);
		setDither(true);
		setFilterBitmap(true);
	}
}
