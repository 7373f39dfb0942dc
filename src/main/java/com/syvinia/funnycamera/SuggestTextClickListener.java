/*
 * Shows a list of canned phrases from the suggest_text array resource.
 * SuggestTextItemClickListener handles the pick and writes the phrase into the dialog's text
 * field.
 */
package com.syvinia.funnycamera;

import android.app.AlertDialog;
import android.view.View;

class SuggestTextClickListener implements android.view.View.OnClickListener
{
	final TextDialog owner;

	SuggestTextClickListener(TextDialog dialog)
	{
		owner = dialog;
	}

	@Override
	public void onClick(View v)
	{
		new AlertDialog.Builder(owner.context)
				.setItems(R.array.suggest_text, new SuggestTextItemClickListener(this)).create()
				.show();
	}

}
