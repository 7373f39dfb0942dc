/*
 * Describes one font choice: its default color, font asset path, thumbnail image path, and a
 * preloaded typeface that is used when hasTypeface is set.
 */
package com.syvinia.funnycamera;

import android.graphics.Typeface;

public class TextStyle
{
	public int      color;
	public String   fontAsset;
	public String   imagePath;
	public boolean  hasTypeface;
	
	public Typeface typeface;
	
}
