package com.syvinia.a.a;

/**
 * Frees memory before a batch of images or fonts is decoded.
 */
public class AssetManager {
	public void prepare() {
		System.gc();
	}
}
