/*
 * Feeds the text dialog's font grid, where each cell shows the thumbnail of one TextStyle. The
 * dialog's image loader fetches that thumbnail asynchronously from the app's assets.
 */
package com.syvinia.funnycamera;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

public class FontAdapter extends BaseAdapter
{
	final TextDialog dialog;

	public FontAdapter(TextDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public final int getCount()
	{
		return dialog.fonts.size();
	}

	@Override
	public final Object getItem(int position)
	{
		return dialog.fonts.get(position);
	}

	@Override
	public final long getItemId(int position)
	{
		return position;
	}

	/**
	 * Uses the dialog's inflater, loader and display options, so TextDialog.setHost,
	 * setImageLoader and setDisplayOptions must all have run before the grid draws a cell.
	 */
	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// A reused cell carries its ImageHolder in its tag, so findViewById runs only when a cell
		// is first inflated.
		ImageHolder holder = null;
		
		if (convertView == null)
		{
			holder      = new ImageHolder();
			convertView = dialog.inflater.inflate(R.layout.item_no_text, null);
			holder.imageView = (ImageView) convertView.findViewById(R.id.image);
			convertView.setTag(holder);
		} 
		else
		{
			holder = (ImageHolder) convertView.getTag();
		}
		
		TextStyle style = (TextStyle)dialog.fonts.get(position);
		
		// A null entry starts no load, so a reused cell keeps whatever image it showed before.
		if (style != null)
		{
			dialog.imageLoader.displayImage("assets://" + style.imagePath, holder.imageView, 
					dialog.displayOptions,new ImageLoadListener(this, holder));
		}
		return convertView;
	}

}
