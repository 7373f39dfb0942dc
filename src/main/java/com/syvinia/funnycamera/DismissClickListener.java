/*
 * Handles the cancel button of a dialog opened by the photo editor, and only dismisses that
 * dialog.
 */
package com.syvinia.funnycamera;

import android.app.Dialog;
import android.view.View;

class DismissClickListener implements View.OnClickListener {
	final PhotoEditorActivity activity;
	private final Dialog dialog;

	DismissClickListener(PhotoEditorActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		this.dialog.cancel();
	}
}
