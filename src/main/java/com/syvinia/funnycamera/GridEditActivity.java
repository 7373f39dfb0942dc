package com.syvinia.funnycamera;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvinia.a.a.AssetManager;
import com.syvinia.a.c.LayoutHelper;
import com.syvinia.common.graphics.BitmapRenderer;
import com.syvinia.common.graphics.ThumbSizer;
import com.syvinia.common.util.FrameLayoutParser;

import java.io.IOException;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;

/**
 * Base of the frame editor: holds the photos placed in the frame, builds the lists of the menu
 * (groups 2711, frames 2789, filters 404, stickers 2345, captions 229) and runs saving and
 * leaving.
 */
public abstract class GridEditActivity extends PhotoEditorActivity {
	/**
	 * Photo views by id; stickerOrders holds the path of each photo under the same id.
	 */
	protected Hashtable<Integer, ImageStickerView> photoViews;
	protected Hashtable<Integer, String> stickerOrders = new Hashtable<Integer, String>(1);
	protected int selectedId = 0;

	/**
	 * The files of the current group's folder, sorted; index 0 is the wallpaper item.
	 */
	protected List<String> frameNames;
	protected String framesDir;
	protected String framePath;
	protected Bitmap frameBitmap;
	protected FrameLayoutParser.Layout layoutInfo;
	protected boolean landscapeMode = false;
	protected int topPadding = 0;
	protected int screenWidth;
	protected int screenHeight;
	protected AssetManager assetManager = new AssetManager();

	private HighlightView highlightView;
	private boolean exiting = false;

	public abstract void loadFrame(EditAction action);

	protected abstract int getItemSize(int type);

	protected abstract void setupCollageView();

	protected abstract void placePhotos();

	protected abstract Bitmap renderResult();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		settings = new AppConfig();
		displayMetrics = getResources().getDisplayMetrics();
		screenWidth = displayMetrics.widthPixels;
		screenHeight = displayMetrics.heightPixels;
		sizeCalculator = new ThumbSizer();
		lock = new Object();
		layoutHelper = new LayoutHelper();
		bitmapRenderer = new BitmapRenderer(this);
		iconNormal = BitmapFactory.decodeResource(getResources(), R.drawable.flip_icon);
		iconAlt = BitmapFactory.decodeResource(getResources(), R.drawable.text_edit);
	}

	@Override
	public void onContentChanged() {
		super.onContentChanged();
		canvasLayout = (RelativeLayout) findViewById(R.id.canvas_layout);
		contentLayout = (RelativeLayout) findViewById(R.id.menu_content);
		createControlButtons();

		int[] ids = { R.id.btn_frames, R.id.btn_filters, R.id.btn_stickers, R.id.btn_text,
				R.id.btn_adjust };
		int[] icons = { R.drawable.menu_frame, R.drawable.menu_filter, R.drawable.menu_sticker,
				R.drawable.menu_text, R.drawable.menu_adjust };
		for (int i = 0; i < ids.length; i++) {
			Button button = (Button) findViewById(ids[i]);
			registerButton(button);
			styleButton(button, icons[i]);
		}
		registerButton((Button) findViewById(R.id.btn_save));
	}

	@Override
	public void onClick(View v) {
		MenuLabels labels = new MenuLabels();
		switch (v.getId()) {
		case R.id.btn_frames:
			showList(2711, "groups", labels.getFunnyLabels(this), 56);
			break;
		case R.id.btn_filters:
			showList(404, "filters", labels.getFilterLabels(this), 56);
			break;
		case R.id.btn_stickers:
			showList(2345, "stickers", null, 56);
			break;
		case R.id.btn_text:
			showList(229, "texts", null, 72);
			break;
		case R.id.btn_adjust:
			inflateInto(R.layout.photo_buttons, R.id.menu_panel, R.id.list_holder,
					R.id.photo_buttons, 0);
			break;
		case R.id.btn_save:
			new LoadAssetsTask(this).execute();
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode != KeyEvent.KEYCODE_BACK)
			return super.onKeyDown(keyCode, event);

		Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.alertdialog);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		((TextView) dialog.findViewById(R.id.txt_dialog_title)).setText(R.string.exit_title);
		((TextView) dialog.findViewById(R.id.txtView)).setText(R.string.exit_message);
		dialog.findViewById(R.id.btnYes).setOnClickListener(new ExitYesListener(this, dialog));
		dialog.findViewById(R.id.btnNo).setOnClickListener(new ExitNoListener(this, dialog));
		dialog.show();
		return true;
	}

	private String[] listAssets(String dir) {
		try {
			String[] names = getAssets().list(dir);
			Arrays.sort(names);
			return names;
		} catch (IOException e) {
			return new String[0];
		}
	}

	/**
	 * Shows the list with the given id in the menu, one item for each file of the asset folder:
	 * the file is both the thumbnail and the asset to load, captioned by labels when given.
	 */
	private void showList(int listId, String dir, String[] labels, int thumbSize) {
		int[] size = sizeCalculator.calculateSize(thumbSize, thumbSize, displayMetrics.densityDpi);
		switchGroup(listId, createScaleProcessor(size[0], size[1]));

		String[] names = listAssets(dir);
		for (int i = 0; i < names.length; i++) {
			ImageParams item = new ImageParams();
			item.text = dir + "/" + names[i];
			item.name = item.text;
			item.label = labels == null ? null : labels[i];
			frames.put(i, item);
		}

		RelativeLayout holder = (RelativeLayout) findViewById(R.id.list_holder);
		holder.setVisibility(View.VISIBLE);
		View photoButtons = findViewById(R.id.photo_buttons);
		if (photoButtons != null)
			photoButtons.setVisibility(View.GONE);

		layoutHelper.inflateInto(this, R.layout.horz_list, holder, listId);
		setupHorizontalList(listId, frameAdapter);
	}

	/**
	 * Shows the frames of group position in list 2789.
	 */
	protected void selectMenuItem(int position) {
		shownGroup = position;
		currentGroup = GroupType.values()[position];
		framesDir = "frames/group" + (position + 1);
		frameNames = Arrays.asList(listAssets(framesDir));
		showList(2789, framesDir, null, 64);
	}

	protected void setMenuVisible(boolean visible) {
		setToolbarVisible(visible);
	}

	/**
	 * The picked photos now stand in stickerOrders, so imagePath names only a saved picture from
	 * here on, and the first photo placed becomes the selected one.
	 */
	protected void createPhotoViews() {
		imagePath = null;
		selectedId = 0;
	}

	protected void setTextMode(boolean textMode) {
		if (textMode)
			composeResult(true);
	}

	/**
	 * Outlines the photo's region over the frame, shifted and scaled as the CollageView draws it.
	 */
	protected void onPhotoClick(ImageStickerView v) {
		RelativeLayout parent = (RelativeLayout) findViewById(R.id.frame_collage);
		CollageView collage = (CollageView) parent.getChildAt(0);
		parent.removeView(highlightView);
		highlightView = new HighlightView(this, collage.getmPosX(), collage.getmPosY(),
				collage.getmScaleFactor(), collage.getmWidth(), collage.getmHeight());
		highlightView.setRect(v.getRect());
		parent.addView(highlightView);
	}

	protected void selectView(int viewId) {
		selectedId = viewId;
		onPhotoClick(photoViews.get(viewId));
	}

	protected void applyFilter(int value, PhotoAction action) {
		ImageStickerView v = photoViews.get(selectedId);
		if (v != null)
			v.setColorFilter(value);
	}

	/**
	 * Decodes the photo at path, halving its size while both sides stay at least getItemSize.
	 */
	protected Bitmap createTextBitmap(int count, String path) {
		int size = getItemSize(count);
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);

		options.inSampleSize = 1;
		while (options.outWidth / (2 * options.inSampleSize) >= size
				&& options.outHeight / (2 * options.inSampleSize) >= size)
			options.inSampleSize *= 2;
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(path, options);
	}

	protected void onExitConfirmed() {
		exiting = true;
		new LoadAssetsTask(this).execute();
	}

	@Override
	protected void onAdClosed() {
		if (exiting)
			finish();
	}

	protected Bitmap loadBitmap() {
		return renderResult();
	}

	protected void onLoadStarted() {
		progressDialog = ProgressDialog.show(this, "", getString(R.string.please_wait), true,
				false);
	}

	protected void onLoadFinished() {
		progressDialog.dismiss();
	}

	/**
	 * The saved picture replaces frame, photos and stickers on screen, since it holds them all.
	 */
	protected void applyBitmap(Bitmap bitmap) {
		if (bitmap != null) {
			frameBitmap = bitmap;
			setupCollageView();
			((RelativeLayout) findViewById(R.id.photos_holder)).removeAllViews();
			((RelativeLayout) findViewById(R.id.frame_collage)).removeView(highlightView);
			photoViews.clear();
			clearStickers();
		}
		showAd();
	}
}
