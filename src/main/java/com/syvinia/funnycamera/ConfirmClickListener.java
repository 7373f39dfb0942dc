/*
 * Handles the confirm button: it sets the wallpaper through the activity, then cancels the dialog.
 */
package com.syvinia.funnycamera;

import android.app.Dialog;
import android.view.View;

class ConfirmClickListener implements View.OnClickListener {
	final PhotoEditorActivity activity;
	private final Dialog dialog;

	ConfirmClickListener(PhotoEditorActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// The wallpaper is set before the dialog goes away.
		this.activity.setWallpaper();
		this.dialog.cancel();
	}
}
