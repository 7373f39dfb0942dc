/*
 * Forwards a picked color to the owning dialog's listener and then dismisses that dialog, so the
 * dialog's listener must not be null.
 */
package com.syvinia.funnycamera;

class ColorPickerDialogListener implements OnColorSelectedListener {
	final ColorPickerDialog dialog;

	ColorPickerDialogListener(ColorPickerDialog dialog) {
		this.dialog = dialog;
	}
	
	
	@Override
	public void onColorSelected(int color) {
		this.dialog.listener.onColorSelected(color);
		this.dialog.dismiss();
	}
}
