/*
 * Handles the yes button of the exit dialog by closing the dialog and handing control to the
 * activity's exit-confirmed step.
 */
package com.syvinia.funnycamera;

import android.app.Dialog;
import android.view.View;

class ExitYesListener implements View.OnClickListener {
	final GridEditActivity activity;
	private final Dialog dialog;

	ExitYesListener(GridEditActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// The dialog is cancelled first so it is gone before the activity acts on the exit.
		this.dialog.cancel();
		this.activity.onExitConfirmed();
	}
}
