/*
 * Closes the text dialog and empties its font list without writing the entered text or font index
 * to AppConfig.
 */
package com.syvinia.funnycamera;

import android.view.View;

class CancelClickListener implements android.view.View.OnClickListener
{
	final TextDialog owner;

	CancelClickListener(TextDialog dialog)
	{
		owner = dialog;
	}

	@Override
	public void onClick(View v)
	{
		owner.dismiss();
		if (owner.fonts != null)
		{
			owner.fonts.clear();
		}
	}

}
