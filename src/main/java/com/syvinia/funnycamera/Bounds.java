package com.syvinia.funnycamera;

/**
 * Plain rectangle given as top-left corner, width and height.
 */
public class Bounds
{
	public int top;
	public int left;
	public int width;
	public int height;
}
