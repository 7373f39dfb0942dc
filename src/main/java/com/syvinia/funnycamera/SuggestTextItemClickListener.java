/*
 * Puts the chosen suggestion into the text dialog's edit field, then closes the list.
 */
package com.syvinia.funnycamera;

import android.content.DialogInterface;

class SuggestTextItemClickListener implements android.content.DialogInterface.OnClickListener
{
	final SuggestTextClickListener owner;

	SuggestTextItemClickListener(SuggestTextClickListener listener)
	{
		owner = listener;
	}

	@Override
	public void onClick(DialogInterface dialog, int position)
	{
		// position indexes the same suggest_text array the list was built from, so it matches the
		// shown item.
		owner.owner.editText.setText(owner.owner.context.getResources().getStringArray(
				R.array.suggest_text)[position]);
		dialog.cancel();
	}

}
