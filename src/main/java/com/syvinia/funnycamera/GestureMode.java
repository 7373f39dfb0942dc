/*
 * Lists four gesture modes: rotation, zoom, and movement along either axis.
 */
package com.syvinia.funnycamera;

public enum GestureMode
{
	ROTATE, ZOOM, MOVEX, MOVEY
}
