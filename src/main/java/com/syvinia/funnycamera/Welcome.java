/*
 * Start screen that sets shared sizes in AppConfig from the display, loads a banner ad and opens a
 * gallery chooser. A picked image's Uri is handed to FunnyFrame through the PhotoEditor
 * application. The back key shows a confirmation dialog unless the stored skip preference is
 * "true", in which case the activity finishes. Extra-large screens are locked to landscape on each
 * start.
 */
package com.syvinia.funnycamera;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.syvinia.common.util.FileChooser;

public class Welcome extends PhotoEditorActivity {
	// gallery variables
	private FileChooser fileChooser;

	private final int galleryRequestCode = 1001;

	private Uri selectedUri;

	private PhotoEditor photoEditor;

	private AdView adView;

	/**
	 * Returns -1 when density is exactly 1.0 and value × density otherwise, e.g. 52 at density 2.0
	 * gives 104. The -1 tells callers to keep their default.
	 */
	private float dipToPixels(int value) {
		float res = getResources().getDisplayMetrics().density;
		return res == 1.0f ? -1f : res * value;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only successful results are handled, and only the gallery request code starts
		// FunnyFrame. An exception, such as one from null data, shows a toast instead.
		if (resultCode == RESULT_OK) {
			try {
				Intent nextScreen = new Intent(this, FunnyFrame.class);
				switch (requestCode) {
				case galleryRequestCode:
					selectedUri = data.getData();
					photoEditor.setImageUri(selectedUri);
					// Setting the flag false makes FunnyFrame resolve a fresh path from the new
					// Uri rather than reuse the old one.
					photoEditor.setImageSet(false);
					startActivity(nextScreen);
					break;
				}
			} catch (Exception ex) {
				Toast.makeText(this, getString(R.string.could_not_load), Toast.LENGTH_SHORT)
						.show();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welcome);

		// dipToPixels reports -1 on mdpi screens, the default stays there
		int val = (int) dipToPixels(52);
		if (val != -1) {
			AppConfig.barHeight = val;
		}

		// set default values for items
		AppConfig.groupItemWidth = Math.max(getResources().getDimensionPixelSize(R.dimen.group_item_width_in_dip),
				getResources().getDimensionPixelSize(R.dimen.group_item_width_in_pixel));
		AppConfig.filterItemWidth = Math.max(getResources().getDimensionPixelSize(R.dimen.filter_item_width_in_dip),
				getResources().getDimensionPixelSize(R.dimen.filter_item_width_in_pixel));

		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		AppConfig.dpi = metrics.densityDpi;

		// init gallery chooser
		fileChooser = new FileChooser(this);
		// Assigned here because onActivityResult writes the picked Uri through this reference.
		photoEditor = (PhotoEditor) getApplication();

        // initialize advertise view
        adView = (AdView) findViewById(R.id.adView);
        if (adView != null) {
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        }
	}
    @Override
    protected void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
	@Override
	@SuppressLint("InflateParams")
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returns true in both branches, so the default back handling never runs for this key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			final Dialog dialog = new Dialog(this);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View selectView = inflater.inflate(R.layout.dialog_confirmation, null, false);
			dialog.setCanceledOnTouchOutside(false);
			dialog.setContentView(selectView);
			dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

			final CheckBox checkbox = (CheckBox) dialog.findViewById(R.id.skip);

			Button yesButton = (Button) dialog.findViewById(R.id.btnSure);
			yesButton.setOnClickListener(new MarketClickListener(this, checkbox, dialog));

			Button noButton = (Button) dialog.findViewById(R.id.btnExit);
			noButton.setOnClickListener(new SkipDialogClickListener(this, checkbox, dialog));

			// The preference is a string compared with "true"; a missing or any other value shows
			// the dialog.
			SharedPreferences prefs = getSharedPreferences("lighttouchfunnycamera", MODE_PRIVATE);
			String skip = prefs.getString("skipMessage", "false");
			if (!skip.equals("true")) {
				dialog.show();
			} else {
				finish();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Repeats the extra-large lock on every start, matching the lock FunnyFrame applies in
		// onCreate.
		if (AppConfig.getScreenSize(this) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
	}

	public void processForGalleryButton(View view) {
		try {
			// Uses the same request code that onActivityResult checks; a device with no app to
			// handle the chooser gets a toast.
			fileChooser.showChooser(this, R.string.file_chooser, galleryRequestCode);
		} catch (ActivityNotFoundException ave) {
			Toast.makeText(this, getString(R.string.not_found_gallery_app), Toast.LENGTH_SHORT).show();
		}
	}
}
