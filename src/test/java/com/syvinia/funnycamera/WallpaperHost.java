package com.syvinia.funnycamera;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.Rect;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Test host for the wallpaper service: Robolectric's own shadow of WallpaperManager can't load on
 * SDK 35, so this one takes its place and keeps the last wallpaper set.
 */
@Implements(WallpaperManager.class)
public class WallpaperHost {
	static Bitmap wallpaper;

	@Implementation
	protected int setBitmap(Bitmap fullImage, Rect visibleCropHint, boolean allowBackup, int which) {
		wallpaper = fullImage;
		return 1;
	}
}
