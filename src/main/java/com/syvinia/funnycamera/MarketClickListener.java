package com.syvinia.funnycamera;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

class MarketClickListener implements View.OnClickListener {

	private final CheckBox checkBox;
	private final Dialog dialog;
	final Welcome activity;

	MarketClickListener(Welcome activity, CheckBox checkBox, Dialog dialog) {
		this.activity = activity;
		this.checkBox = checkBox;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// The flag is stored as the string "true" or "false". SkipDialogClickListener writes the
		// same key, so the choice persists whichever button closes the dialog.
		String value = this.checkBox.isChecked() ? "true" : "false";
		SharedPreferences.Editor pref = activity.getSharedPreferences(
				"lighttouchfunnycamera", Context.MODE_PRIVATE).edit();
		pref.putString("skipMessage", value);
		// commit writes synchronously, so the flag is saved before another activity takes over.
		pref.commit();

		try {
			Intent intent = new Intent("android.intent.action.VIEW", Uri
					.parse("market://details?id="
							+ this.activity.getPackageName()));
			this.activity.startActivity(intent);
			this.dialog.dismiss();
		} catch (ActivityNotFoundException e) {
			Toast.makeText(
					this.activity,
					this.activity
							.getString(R.string.not_found_google_play),
					Toast.LENGTH_SHORT).show();
		}
		this.dialog.dismiss();
	}
}
