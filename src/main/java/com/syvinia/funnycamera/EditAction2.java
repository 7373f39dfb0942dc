/*
 * The edit actions for a selected item: filter, rotate, flip, delete, highlight.
 */
package com.syvinia.funnycamera;

public enum EditAction2 {
	APPLY_FILTER, ROTATE, FLIP, DELETE, HIGHTLIGHT
}
