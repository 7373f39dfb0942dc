/*
 * Handles the text dialog's apply button: input that is not blank is stored in AppConfig with the
 * chosen font index, the host recomposes, and the dialog closes.
 */
package com.syvinia.funnycamera;

import android.view.View;
import android.widget.Toast;

class ApplyClickListener implements android.view.View.OnClickListener
{
	final TextDialog owner;

	ApplyClickListener(TextDialog dialog)
	{
		owner = dialog;
	}

	@Override
	public void onClick(View v)
	{
		String enteredText = owner.editText.getText().toString();
		
		// A text of only spaces, such as "   ", splits to an empty array, so it is refused just
		// like empty text and the dialog stays open.
		if (enteredText.equals("") || enteredText.split(" ").length == 0)
		{
			Toast.makeText(owner.context, owner.context.getString(R.string.please_enter_text), Toast.LENGTH_SHORT).show();
		} 
		else
		{
			// Both AppConfig values are written before composeResult(false) is called.
			AppConfig.previewText = enteredText;
			AppConfig.selectedIndex = owner.selectedPosition;
			owner.host.composeResult(false);
			owner.dismiss();
			if (owner.fonts != null)
			{
				owner.fonts.clear();
			}
		}
	}

}
