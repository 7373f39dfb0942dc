/*
 * The edit actions for a selected item: filter, rotate, flip, delete, highlight.
 */
package com.syvinia.funnycamera;

public enum PhotoAction {
	APPLY_FILTER, ROTATE, FLIP, DELETE, HIGHTLIGHT
}
