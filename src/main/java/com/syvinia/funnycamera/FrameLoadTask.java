/*
 * Rebuilds GridEditActivity's sticker views from its texts map, keeping a non-cancelable progress
 * dialog up while it works. Before the work it shows the dialog, in the background it renders one
 * bitmap per text, and afterwards it posts RefreshRunnable and dismisses the dialog. Both the
 * stickers and texts maps belong to the activity and are read and written here directly.
 */
package com.syvinia.funnycamera;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import java.util.Hashtable;

class FrameLoadTask extends AsyncTask<EditAction, Void, Void> {
	
	final GridEditActivity activity;
    EditAction action;
    
    FrameLoadTask(GridEditActivity activity){
    	this.activity = activity;
    }

    @Override
	protected Void doInBackground(EditAction... actions) {
		action = actions[0];
		
		// FIRST_ADD starts a new sticker table, and CHANGE_FRAME returns at once and keeps the
		// stickers as they are. Any other action rebuilds the stickers in the existing table.
		if (action == EditAction.FIRST_ADD){
			this.activity.photoViews = new Hashtable<>(1);
		}else if (action == EditAction.CHANGE_FRAME){
			return null;
		}
		if (this.activity.photoViews == null || this.activity.stickerOrders == null)
			return null;
		// All old stickers are dropped before rebuilding, so stickers always mirror texts by key.
		// textCount is the total number of texts and is passed to every createTextBitmap call.
		this.activity.photoViews.clear();
		final int textCount = this.activity.stickerOrders.size();
		
		for (Integer index : this.activity.stickerOrders.keySet()) {
			this.activity.assetManager.prepare();
			String text = this.activity.stickerOrders.get(index);
			Bitmap bitmap = this.activity.createTextBitmap(textCount, text);
			
				// If a text yields no bitmap, its key gets no sticker. For example, three texts
				// with one null bitmap leave two stickers.
				if (bitmap != null) {
					ImageStickerView sticker = new ImageStickerView(this.activity,  index);
					sticker.setHost(this.activity);
					sticker.setImageBitmap(bitmap);
					this.activity.photoViews.put(index, sticker);
				}
		}
		return null;
	}

    @Override
    protected void onPostExecute(Void result) {
		// runOnUiThread runs the refresh at once, because this callback is already on the UI
		// thread. The progress dialog is dismissed only after the refresh.
		super.onPostExecute(result);
		
		//	display on UI thread
		this.activity.runOnUiThread(new RefreshRunnable(this));
		
		// clear waiting dialog
		if (this.activity.progressDialog != null && this.activity.progressDialog.isShowing()) {
			this.activity.progressDialog.dismiss();
		}
	}

    @Override
	protected void onPreExecute() {
		super.onPreExecute();
		// The dialog is indeterminate and cannot be cancelled, so the user waits until
		// onPostExecute dismisses it.
		this.activity.progressDialog = ProgressDialog.show(this.activity, "", this.activity
				.getString(R.string.please_wait), true, false);
	}
}
