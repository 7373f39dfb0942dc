/*
 * Handles the no button of the exit dialog: it cancels the dialog, then finishes the grid editor
 * activity.
 */
package com.syvinia.funnycamera;

import android.app.Dialog;
import android.view.View;

class ExitNoListener implements View.OnClickListener {
	final GridEditActivity activity;
	private final Dialog dialog;

	ExitNoListener(GridEditActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		this.dialog.cancel();
		this.activity.finish();
	}
}
