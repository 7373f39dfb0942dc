/*
 * Replacement for Sileria's ListItemLayoutParams (not served by any registry): the layout params
 * of one item in a HorzListView.
 */
package com.sileria.android.view;

import android.view.ViewGroup;

public class ListItemLayoutParams extends ViewGroup.LayoutParams {
	public ListItemLayoutParams(int width, int height) {
		super(width, height);
	}
}
