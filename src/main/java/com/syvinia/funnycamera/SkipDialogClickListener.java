/*
 * Handles the welcome dialog's skip button: it saves the checkbox state as "true" or "false" under
 * skipMessage in the app's preferences, cancels the dialog and finishes the Welcome activity.
 */
package com.syvinia.funnycamera;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.CheckBox;

class SkipDialogClickListener implements View.OnClickListener {

	private final Dialog dialog;
	private final CheckBox checkBox;
	final Welcome activity;

	SkipDialogClickListener(Welcome activity, CheckBox checkBox,
			Dialog dialog) {
		this.activity = activity;
		this.checkBox = checkBox;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		String value = this.checkBox.isChecked() ? "true" : "false";

		SharedPreferences.Editor pref = activity.getSharedPreferences(
				"lighttouchfunnycamera", Context.MODE_PRIVATE).edit();
		pref.putString("skipMessage", value);
		pref.commit();
		// The dialog is cancelled before finish() so it does not outlive its activity.
		this.dialog.cancel();
		this.activity.finish();
	}
}
