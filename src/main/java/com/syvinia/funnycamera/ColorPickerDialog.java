/*
 * A dialog holding a ColorWheelView. The wheel reports a picked color to a
 * ColorPickerDialogListener, which passes it to the caller's listener and closes the dialog.
 */
package com.syvinia.funnycamera;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

public class ColorPickerDialog extends Dialog {

	OnColorSelectedListener listener;
	private int initialColor;

	public ColorPickerDialog(Context context, OnColorSelectedListener listener, int color) {
		super(context);
		this.listener = listener;
		// This is the color the wheel's center starts with.
		this.initialColor = color;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The wheel gets an inner listener rather than the caller's, so a pick also dismisses this
		// dialog.
		setContentView(new ColorWheelView(getContext(),
				new ColorPickerDialogListener(this), this.initialColor));
		setTitle(R.string.pick_color);
	}
}
