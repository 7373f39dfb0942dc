/*
 * Previews the tapped font and records it as the dialog's selection. Because applyFont gets
 * hasColor false, the font's own color overwrites AppConfig.textColor.
 */
package com.syvinia.funnycamera;

import android.view.View;
import android.widget.AdapterView;

class FontItemClickListener implements AdapterView.OnItemClickListener
{
	final TextDialog owner;

	FontItemClickListener(TextDialog dialog)
	{
		owner = dialog;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id)
	{
		owner.applyFont(position,false);
		owner.selectedPosition = position;
	}

}
