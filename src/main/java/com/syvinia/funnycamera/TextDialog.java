/*
 * A full-screen dialog where the user types a caption, picks a font from a thumbnail grid and a
 * color, and watches a live preview. It shares its state with AppConfig: setupViews starts from
 * previewText, selectedIndex and textColor, font taps and color picks rewrite textColor, and the
 * apply listener writes text and index back. setHost, setImageLoader and setDisplayOptions must be
 * called before the font grid draws, because FontAdapter and ImageLoadListener use the inflater,
 * loader, options and host.
 */
package com.syvinia.funnycamera;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvinia.a.a.AssetManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class TextDialog extends Dialog implements OnColorSelectedListener
{
	EditText  editText     = null;
	Context   context      = null;
	/**
	 * Starts at the last applied font index and changes on each font tap; only the apply button
	 * writes it back to AppConfig.
	 */
	int       selectedPosition = AppConfig.selectedIndex;

	LayoutInflater inflater;
	/**
	 * Raw list of TextStyle objects indexed by font position; both closing buttons clear it.
	 */
	ArrayList fonts;

	DisplayImageOptions displayOptions;
	ImageLoader imageLoader;

	private RelativeLayout    previewLayout = null;
	PhotoEditorActivity       host          = null;

	public TextDialog(Context context,int columnWidth)
	{
		super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		setContentView(R.layout.dialog_text);
		// Back cannot dismiss the dialog, so only Apply and Cancel close it.
		setCancelable(false);
		
		this.context  = context;
		// The font list must be filled before setupViews, which indexes it.
		this.fonts    = new FontStyles().createFontStyles();
		
		setupViews(columnWidth);
	}
	
	// Render new text
	private TextView createPreviewView(String text,int font,boolean hasColor)
	{
		// With hasColor false, a non-white AppConfig.textColor wins over the style's color;
		// otherwise the style color is used. E.g. with a red style, a blue textColor gives blue
		// and a white one gives red. A style without a preloaded typeface loads its font from
		// assets each time a preview is built.
		TextView preview = new TextView(context);

		preview.setText(text);
		preview.setTextSize(22);
		preview.setSingleLine(false);
		preview.setBackgroundColor(Color.TRANSPARENT);
		
		TextStyle style = (TextStyle)fonts.get(font);
		
		if(! hasColor && AppConfig.textColor != Color.WHITE) 
		{
			preview.setTextColor(AppConfig.textColor);				
		}
		
		else 
		{
			preview.setTextColor(style.color);				
		}
		
		Typeface type = style.hasTypeface ? style.typeface
								: Typeface.createFromAsset(context.getAssets(),style.fontAsset);
		
		preview.setTypeface(type);
		return preview;
	}

	// Apply new font
	void applyFont(int font,boolean hasColor)
	{
		// While the field is empty the placeholder preview_text string is shown. With hasColor
		// false the font's color first overwrites AppConfig.textColor; with true (after a color
		// pick) the chosen color is kept.
		String  enteredText = editText.getText().toString();
		String  target      = enteredText.equals("")
							  ? context.getString(R.string.preview_text)
							  : enteredText;
		
		TextStyle style = (TextStyle)fonts.get(font);
		
		if(! hasColor)
		{
			AppConfig.textColor = style.color;				
		}
		
		showPreview(target,font);
	}
	
	// Render text to preview panel
	void showPreview(String text,int font)
	{
		// Replaces the old preview instead of stacking a new one on top. previewLayout is set in
		// setupViews, so this cannot run earlier.
		previewLayout.removeAllViews();
		TextView preview = createPreviewView(text,font,false);
		previewLayout.addView(preview);
	}

	private void setupViews(int columnWidth)
	{
		new AssetManager().prepare();

		previewLayout = (RelativeLayout)findViewById(R.id.text_ll_preview_text);

		// Resets textColor to the stored font's color, dropping any custom color from an earlier
		// session.
		AppConfig.textColor = ((TextStyle)fonts.get(AppConfig.selectedIndex)).color;

		showPreview(AppConfig.previewText, AppConfig.selectedIndex);

		editText = (EditText)findViewById(R.id.text_et_edit_text);
		// The text is set before the watcher is attached, so filling in the saved text does not
		// trigger the watcher.
		editText.setText(AppConfig.previewText);
		editText.addTextChangedListener(new PreviewTextWatcher(this));

		GridView grid = (GridView) findViewById(R.id.text_gv_list);
		grid.setColumnWidth(columnWidth);
		grid.setAdapter(new FontAdapter(this));
		grid.setOnItemClickListener(new FontItemClickListener(this));

		((Button)findViewById(R.id.text_btn_apply)).setOnClickListener(new ApplyClickListener(this));
		((Button)findViewById(R.id.text_btn_color_picker)).setOnClickListener(new ColorPickerClickListener(this));
		((Button)findViewById(R.id.text_btn_font_size)).setOnClickListener(new SuggestTextClickListener(this));
		((Button)findViewById(R.id.text_btn_cancel)).setOnClickListener(new CancelClickListener(this));
	}

	/**
	 * Stores the pick, then redraws with hasColor true so that applyFont keeps it instead of the
	 * font's color.
	 */
	@Override
	public void onColorSelected(int color)
	{
		AppConfig.textColor = color;
		applyFont(selectedPosition,true);
	}

	public void setDisplayOptions(DisplayImageOptions displayOptions)
	{
		this.displayOptions = displayOptions;			
	}

	public void setImageLoader(ImageLoader imageLoader)
	{
		this.imageLoader = imageLoader;
	}

	/**
	 * The inflater comes from the host activity, so FontAdapter cannot inflate cells before this
	 * call.
	 */
	public void setHost(PhotoEditorActivity host)
	{
		this.host = host;
		this.inflater = LayoutInflater.from(this.host);
	}

}
