/*
 * Caches a thumbnail row's views so getView can skip findViewById on recycled rows; title is null
 * for image-only rows.
 */
package com.syvinia.funnycamera;

import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {
	public TextView title;
	public ImageView image;
}
