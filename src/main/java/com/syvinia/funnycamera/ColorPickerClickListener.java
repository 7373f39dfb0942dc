/*
 * Opens a color picker that starts at AppConfig.textColor and passes the dialog itself as
 * listener, so the choice arrives in TextDialog.onColorSelected.
 */
package com.syvinia.funnycamera;

import android.view.View;

class ColorPickerClickListener implements android.view.View.OnClickListener
{
	final TextDialog owner;

	ColorPickerClickListener(TextDialog dialog)
	{
		owner = dialog;
	}

	@Override
	public void onClick(View v)
	{
		new ColorPickerDialog(owner.context, owner, AppConfig.textColor).show();
	}

}
