package com.syvinia.funnycamera;

/**
 * A region given by its insets from the top, left, right and bottom edges.
 */
public class Bounds
{
	public int top;
	public int left;
	public int right;
	public int bottom;
}
