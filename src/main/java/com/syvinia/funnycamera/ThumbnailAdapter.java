/*
 * Feeds a thumbnail strip in the photo editor. Each row loads an asset image through the universal
 * image loader and fades it in with ThumbnailLoadListener. The row's layout depends on how
 * listId compares with the two captioned list ids: when it equals either one, rows get a caption
 * and a fixed width, and otherwise rows show an image only. setImageLoader and setDisplayOptions
 * must be called before rows are built, because getView uses them unguarded.
 */
package com.syvinia.funnycamera;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sileria.android.view.ListItemLayoutParams;

import java.util.Hashtable;

public class ThumbnailAdapter extends BaseAdapter {
	PhotoEditorActivity activity;

	private int groupListId;
	private int filterListId;

	/**
	 * The keys are Integer positions and the values are ImageParams, whose text is an asset path
	 * and whose label is a caption.
	 */
	private Hashtable items;

	private int listId = -1;

	private DisplayImageOptions displayOptions;

	private ImageLoader imageLoader;

	private LayoutInflater inflater;

	public ThumbnailAdapter(PhotoEditorActivity activity, Hashtable items,
			int listId) {
		this.activity = activity;
		this.items = items;
		this.listId = listId;

		this.inflater = LayoutInflater.from(activity);
	}

	/**
	 * The list id is passed through the activity's getSelectedPosition, and getView compares
	 * this result with each row position to pick the highlighted background.
	 */
	public int getSelectedIndex() {
		return activity.getSelectedPosition(listId);
	}

	public void setCaptionedListIds(int filterListId, int groupListId) {
		this.filterListId = filterListId;
		this.groupListId = groupListId;
	}

	public void setDisplayOptions(DisplayImageOptions options) {
		this.displayOptions = options;
	}

	public void setImageLoader(ImageLoader loader) {
		this.imageLoader = loader;
	}

	@Override
	public int getCount() {
		return this.items.size();
	}

	@Override
	public Object getItem(int position) {
		// Rows are built from items inside getView, so this adapter returns no item object and an
		// id of 0 for every position.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// The layout is chosen only when a row is first inflated; every row, recycled or new, gets
		// the background of its position. ViewHolder saves repeated view lookups.
		if (convertView == null) {
			holder = new ViewHolder();
			// This branch uses a layout without text, so holder.title stays null for these rows.
			if (this.listId != this.filterListId
					&& this.listId != this.groupListId) {
				convertView = this.inflater.inflate(R.layout.item_no_text, null);
				holder.image = (ImageView) convertView.findViewById(R.id.image);
			} else {
				convertView = this.inflater.inflate(R.layout.item, null);
				holder.title = (TextView) convertView.findViewById(R.id.text);
				holder.image = (ImageView) convertView.findViewById(R.id.image);
			}
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		convertView.setBackgroundResource(position == this.getSelectedIndex()
				? R.drawable.item_reselected
				: holder.title == null ? R.drawable.item_no_text_normal
						: R.drawable.filter_item_normal);

		// The autoboxed position is the lookup key. A position with no entry leaves the row as it
		// was, apart from any recycled content.
		ImageParams item = (ImageParams) this.items.get(position);
		if (item != null) {
			String uri = "assets://" + item.text;

			this.imageLoader.displayImage(uri, holder.image, this.displayOptions,
					new ThumbnailLoadListener(this, holder));
			// This is the same condition that chose the captioned layout, so holder.title is set
			// here.
			if ((this.listId == this.filterListId)
					|| (this.listId == this.groupListId)) {
				holder.title.setText(item.label);
				ListItemLayoutParams layoutParams = new ListItemLayoutParams(
						ListItemLayoutParams.WRAP_CONTENT, ListItemLayoutParams.WRAP_CONTENT);
				// The width becomes AppConfig.filterItemWidth in the filter list, and
				// AppConfig.groupItemWidth in the group list.
				layoutParams.width = this.listId == this.filterListId ? AppConfig.filterItemWidth
						: AppConfig.groupItemWidth;
				convertView.setLayoutParams(layoutParams);
			}
		}
		return convertView;
	}
}
