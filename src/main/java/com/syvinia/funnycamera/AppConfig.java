/*
 * Holds process-wide mutable settings as static fields that dialogs and views read and write
 * directly, plus two small helpers. TextDialog and its listeners share previewText, selectedIndex
 * and textColor through these fields, so whatever one text-dialog session leaves behind is what
 * the next one starts from.
 */
package com.syvinia.funnycamera;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;

import java.util.ArrayList;

public class AppConfig
{
	public static ArrayList<String> frames    = new ArrayList<String>(3);
	
	public static int    barHeight      = 78;
	public static float  ratio          = 0.5f;
	public static int    groupItemWidth = 0;
	public static int    filterItemWidth = 0;
	public static int    textColor      = Color.WHITE;
	public static String previewText    = "";
	public static int    frameSize      = 0;
	public static int    selectedIndex  = 0;
	public static int    counter        = 0;
	public static String adUnitId       = "YOUR_AD_UNIT_ID";
	public static int    adLimit        = 5;
	public static int    topStackOrder  = 0;
	public static int    dpi            = 160;
	public static ItemType layoutType   = ItemType.OTHER;
	
	public final int     margin         = 20;
	
	public static int getScreenSize(Context context)
	{
		// Masking keeps only the size bits of screenLayout, so the result is one of the
		// Configuration.SCREENLAYOUT_SIZE_* values.
		return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK);
	}

	/**
	 * Null and already-recycled bitmaps are skipped, so a second call on the same bitmap does
	 * nothing.
	 */
	public void recycle(Bitmap bitmap)
	{
		if (bitmap != null)
		{
			if ( ! bitmap.isRecycled())
			{
				bitmap.recycle();
			}
		}
	}
}
