package com.syvinia.funnycamera;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Redraws the text dialog's preview with the selected font each time the text changes.
 */
class PreviewTextWatcher implements TextWatcher
{
	final TextDialog owner;

	PreviewTextWatcher(TextDialog dialog)
	{
		owner = dialog;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after)
	{
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count)
	{
	}

	@Override
	public void afterTextChanged(Editable s)
	{
		owner.applyFont(owner.selectedPosition, true);
	}

}
