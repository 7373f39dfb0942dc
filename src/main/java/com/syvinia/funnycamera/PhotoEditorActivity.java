/*
 * Builds text stickers and places them on a photo canvas, with helpers for toolbars, image
 * loading, ads, sharing, rating and setting the wallpaper. composeResult wraps
 * AppConfig.previewText, renders it through an offscreen TextView, and fits it inside the frame
 * image picked by frameIndex, using insets parsed from the frame's file name. New stickers go into
 * stickerViews, where layoutControls attaches them to canvasLayout and moves the close, scale and
 * flip handles around them. The handles share that table under the reserved keys 1 to 3, so
 * createControlButtons must run before any sticker is laid out. Much state is shared through
 * static AppConfig fields: text, colour, style index and the stack counter.
 */
package com.syvinia.funnycamera;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.process.BitmapProcessor;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.syvinia.a.a.BitmapPaint;
import com.syvinia.common.graphics.BitmapRenderer;
import com.syvinia.common.graphics.ThumbSizer;
import com.syvinia.a.c.BitmapView;
import com.syvinia.a.c.LayoutHelper;
import com.sileria.android.view.HorzListView;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class PhotoEditorActivity extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	protected ProgressDialog progressDialog;
	/**
	 * AppConfig instance whose recycle method composeResult calls on the text and frame bitmaps
	 * once they are drawn.
	 */
	protected AppConfig settings;
	/**
	 * showTextDialog passes its densityDpi to sizeCalculator.
	 */
	protected DisplayMetrics displayMetrics;
	protected int offsetX;
	protected int offsetY;

	/**
	 * switchGroup replaces this with a new adapter over the frames table whenever the group
	 * changes.
	 */
	protected ThumbnailAdapter frameAdapter;

	/**
	 * File path of the image used by share and wallpaper; when it is null or empty, both do
	 * nothing.
	 */
	protected String imagePath;

	/**
	 * Supplies the starting position of new stickers and the thumbnail size used by the text
	 * dialog.
	 */
	protected ThumbSizer sizeCalculator;

	protected Object lock;

	/**
	 * The view that setToolbarVisible slides up or down.
	 */
	protected RelativeLayout contentLayout;

	/**
	 * Holds each button passed to registerButton.
	 */
	protected ArrayList buttons = new ArrayList(1);
	protected final int sizeLimit = 5;

	protected final int noneId = 0;
	protected final int minId = 2;
	/**
	 * Mixed table: keys idClose, idFlip and idScale hold the handle BitmapViews, and every other
	 * key holds a StickerView, so loops skip those three keys before casting.
	 */
	public Hashtable stickerViews = new Hashtable(1);
	/**
	 * Frame descriptions keyed by index; composeResult reads the entry at frameIndex, and
	 * switchGroup clears it before handing it to the new adapter.
	 */
	protected Hashtable<Integer, ImageParams> frames = new Hashtable<Integer, ImageParams>(1);

	/**
	 * Both loader fields are filled from the same ImageLoader.getInstance() singleton in
	 * initImageLoaders.
	 */
	protected ImageLoader imageLoader = null;
	protected ImageLoader thumbLoader = null;

	/**
	 * Selects the frame that composeResult fits the text into; with 0, the frame's size is still
	 * used but a transparent canvas is drawn in place of its image.
	 */
	public int frameIndex = 0;

	public int selectedFilter = 0;
	public int selectedGroup = 0;
	public int selectedFrame = 1;
	public int shownGroup = 0;

	protected LayoutHelper layoutHelper = null;
	/**
	 * The -1 start makes the first switchGroup call always build an adapter, since it differs from
	 * any group id passed in.
	 */
	protected int currentSelection = -1;
	/**
	 * These three ids are reserved keys in stickerViews for the handle views.
	 */
	public final int idClose = 1;
	public final int idFlip = 2;
	public final int idScale = 3;
	/**
	 * Key of the sticker that composeResult(false) updates and bringCurrentToFront raises;
	 * clearStickers resets it to 0.
	 */
	protected int currentId = 4;

	public BitmapView closeButton = null;
	public BitmapView scaleButton = null;
	public BitmapView flipButton = null;
	public RelativeLayout canvasLayout;
	/**
	 * Written by wrapText and read right after it by composeResult to choose the text size.
	 */
	private int lineCount = 1;

	protected BitmapRenderer bitmapRenderer;
	/**
	 * The flip handle shows iconAlt for stickers with editMode 2 and iconNormal for any other
	 * mode.
	 */
	protected Bitmap iconNormal = null;
	protected Bitmap iconAlt = null;

	private InterstitialAd interstitialAd = null;

	/**
	 * getSelectedPosition answers for list 2789 only while these two fields hold the same group.
	 */
	protected GroupType defaultGroup = GroupType.GROUP_1;

	protected GroupType currentGroup = GroupType.GROUP_1;

	/**
	 * Packs words greedily into lines whose length stays under 15 characters, collapsing runs of
	 * whitespace first. For "make it a very funny day" the result is "make it a very\nfunny day".
	 * Each line break adds one to lineCount, which composeResult reads to pick a text size.
	 * lineCount starts again from 1 for each text.
	 */
	private String wrapText(String text) {
		lineCount = 1;
		text = text.trim().replaceAll("\\s+", " ");
		String[] str = text.split(" ");

		String output = "";
		String tempOutput = str[0];
		for (int i = 1; i < str.length; i++) {

			// The joining space is not counted, so a line can reach 15 characters: a 10-letter
			// word followed by a 4-letter word passes 10 + 4 < 15. A word of 15 or more letters is
			// never split and sits on its own line.
			if (tempOutput.length() + str[i].length() < 15) {
				tempOutput += " " + str[i];
			} else {
				output += tempOutput + "\n";
				tempOutput = str[i];
				lineCount++;
			}
			// The pending line is flushed inside the loop on the last word; a single-word text
			// never enters the loop, so the code below returns tempOutput on its own.
			if (i == str.length - 1) {
				output += tempOutput;
			}
		}
		if (output != "") {
			text = output;
		} else {
			text = tempOutput;
		}
		return text;
	}

	/**
	 * Changes visibility only when it is a real change: upward only from GONE, downward only from
	 * VISIBLE. An INVISIBLE view is left untouched in both directions. Visibility is set right
	 * after the animation starts, and MarginAnimationListener is told the direction.
	 */
	private void animateVisibility(Context baseContext, final View view,
			boolean animateUp) {
		int currentMode = view.getVisibility();

		boolean processChange = true;

		if (animateUp) {
			if ((currentMode == View.GONE)) {
				processChange = true;
			} else {
				processChange = false;
			}
		} else {
			if ((currentMode == View.VISIBLE)) {
				processChange = true;
			} else {
				processChange = false;
			}
		}

		if (processChange) {
			if (animateUp) {
				startAnimation(baseContext, view,
						R.anim.main_second_level_desc_to_up, animateUp);
				view.setVisibility(View.VISIBLE);
			} else {
				startAnimation(baseContext, view,
						R.anim.main_second_level_desc_to_down, animateUp);
				view.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Hides the view parentId if it is visible, then puts a freshly inflated resourceId layout
	 * into the LinearLayout targetId at position topIndex. If a view with itemId already exists
	 * there, it is shown again instead of being added twice. Nothing happens when parentId is not
	 * found.
	 */
	protected void inflateInto(int resourceId, int targetId, int parentId,
			int itemId, int topIndex) {
		View cur = findViewById(parentId);

		if (cur != null) {
			LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View view = inflater.inflate(resourceId, null);

			if (cur.getVisibility() == View.VISIBLE) {
				cur.setVisibility(View.GONE);
			}

			LinearLayout parent = (LinearLayout) findViewById(targetId);

			if (parent.findViewById(itemId) == null) {
				parent.addView(view, topIndex);
			} else {
				View v = findViewById(itemId);
				if ((v.getVisibility() == View.GONE)) {
					v.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	/**
	 * Configures the list only while it has no children, so repeated calls keep the first adapter.
	 * It is given the dimension width, centred horizontally, and its item clicks go to this
	 * activity's onItemClick.
	 */
	protected void setupHorizontalList(int resourceId, BaseAdapter adapter) {
		HorzListView listView = (HorzListView) findViewById(resourceId);
		int listWidth = (getResources()
				.getDimensionPixelSize(R.dimen.main_listview_width));

		if (listView != null) {
			if (listView.getChildCount() == 0) {
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
						listWidth, RelativeLayout.LayoutParams.WRAP_CONTENT);
				params.addRule(RelativeLayout.CENTER_HORIZONTAL, 1);

				listView.setLayoutParams(params);
				listView.setAdapter(adapter);

				listView.setOnItemClickListener(this);
			}
		}
	}

	/**
	 * Reads the four numbers just before the last underscore-separated field.
	 * "frame_10_20_30_40_a.png" gives left 10, top 20, right 30 and bottom 40. A name with fewer
	 * than five fields throws ArrayIndexOutOfBoundsException. A non-numeric field throws
	 * NumberFormatException.
	 */
	private Bounds parseFrameInfo(String fileName) {
		Bounds result = new Bounds();
		String[] variables = fileName.split("_");
		int idx = variables.length;

		result.left = Integer.parseInt(variables[idx - 5]);
		result.top = Integer.parseInt(variables[idx - 4]);
		result.right = Integer.parseInt(variables[idx - 3]);
		result.bottom = Integer.parseInt(variables[idx - 2]);

		return result;
	}

	/**
	 * Does work only when the group changes. The image memory cache and frames table are cleared
	 * before a new adapter is built over that same table, so the adapter starts empty. The adapter
	 * loads through imageLoader, with decoder applied to each image.
	 */
	protected void switchGroup(int groupId, BitmapProcessor decoder) {
		if (currentSelection != groupId) {
			imageLoader.clearMemoryCache();

			frames.clear();

			frameAdapter = new ThumbnailAdapter(this, frames, groupId);
			// These are the list ids that getSelectedPosition maps to selectedFilter and
			// selectedGroup.
			frameAdapter.setCaptionedListIds(404, 2711);
			frameAdapter.setImageLoader(imageLoader);
			frameAdapter.setDisplayOptions(buildDisplayOptions(decoder));
			currentSelection = groupId;
		}
	}

	protected void startAnimation(final Context baseContext,
			final View view, int resourceId, final boolean isUp) {
		// The animation comes from the resource id, and its listener gets the view and direction
		// so the layout can be adjusted when it ends.
		Animation animation = AnimationUtils.loadAnimation(baseContext,
				resourceId);

		animation.setAnimationListener(new MarginAnimationListener(this, view, isUp));

		view.startAnimation(animation);
	}

	/**
	 * Shows the loading drawable while an image loads and the empty drawable for an empty uri.
	 * Results are cached in memory and on disk, and decoder runs on each bitmap after it is
	 * loaded.
	 */
	protected DisplayImageOptions buildDisplayOptions(BitmapProcessor decoder) {
		return new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.loading)
				.showImageForEmptyUri(R.drawable.empty)
				.cacheInMemory(true).cacheOnDisk(true)
				.postProcessor(decoder).build();
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

	}

	/**
	 * createSticker only puts the view into stickerViews; layoutControls then adds it to
	 * canvasLayout and selects it, so the two calls must stay in this order.
	 */
	protected void addSticker(Bitmap bitmap, int idx, boolean frame) {
		createSticker(bitmap, idx, frame);
		layoutControls();
	}

	protected void registerButton(Button button) {
		// Every registered button reports clicks to this activity and starts in the NORMAL state.
		button.setOnClickListener(this);
		button.setTag(ButtonState.NORMAL);
		buttons.add(button);
	}

	protected void styleButton(Button button, int resourceId) {
		// The icon goes above the text, and the text colour and tag are reset to their normal
		// state.
		button.setCompoundDrawablesWithIntrinsicBounds(0, resourceId, 0, 0);
		button.setTextColor(getResources().getColor(
				R.color.main_tools_text_color_normal));
		button.setTag(ButtonState.NORMAL);
	}

	protected void setToolsVisible(boolean visible) {

	}

	public int getSelectedPosition(int listId) {
		if (listId == 2711) {
			return this.selectedGroup;
		}

		if (listId == 404) {
			return this.selectedFilter;
		}

		// 2789 resolves to selectedFrame only while the current group is the default one. Anything
		// else gives -1.
		if ((listId == 2789)
				&& (defaultGroup == currentGroup)) {
			return this.selectedFrame;
		}

		return -1;
	}

	protected void setToolbarVisible(boolean visibleUp) {
		animateVisibility(this, this.contentLayout, visibleUp);
	}

	protected void initImageLoaders() {
		// Three loader threads with a memory cache of about 2.5 MB. Only one size of each image is
		// kept in memory, and disk cache files are named by MD5 hash.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
				.threadPoolSize(3).threadPriority(3).memoryCacheSize(2500000)
				.denyCacheImageMultipleSizesInMemory()
				.diskCacheFileNameGenerator(new Md5FileNameGenerator()).build();

		this.imageLoader = ImageLoader.getInstance();
		this.imageLoader.init(config);

		this.thumbLoader = ImageLoader.getInstance();
		this.thumbLoader.init(config);
	}

	/**
	 * If no sticker is stored under currentId, only setToolsVisible(false) runs.
	 */
	public void bringCurrentToFront() {
		View view = (View) stickerViews.get(Integer.valueOf(currentId));

		if (view != null) {
			view.bringToFront();
		}

		setToolsVisible(false);
	}

	/**
	 * Clears the selected flag on every sticker, skipping the three handle keys, which hold
	 * BitmapViews.
	 */
	protected void clearSelection() {
		for (Iterator it = stickerViews.keySet().iterator(); (it.hasNext());) {
			Integer key = (Integer) it.next();

			if (key.intValue() == idClose || key.intValue() == idScale
					|| key.intValue() == idFlip) {
				continue;
			}

			((StickerView) stickerViews.get(key))
					.setmSelected(false);
		}
	}

	/**
	 * The key is the time of day as HHmmssSSS, so 14:03:05.123 gives 140305123; the largest value,
	 * 235959999, fits in an int. Keys rise through the day, which is what layoutControls sorts on.
	 * Two stickers made in the same millisecond share a key, and put replaces the first.
	 */
	protected void createSticker(Bitmap bitmap, int mode, boolean frame) {
		// Current and previous positions both start at the point sizeCalculator derives from 100
		// by 150.
		float calculateSize[] = sizeCalculator.calculatePosition(100f, 150f);
		int key = Integer.parseInt(new SimpleDateFormat("HHmmssSSS",
				Locale.US).format(new Date()));

		StickerView stickerView = new StickerView(this, bitmap, key, 1.0F);

		stickerView.editMode = mode;
		stickerView.showBorder = frame;
		stickerView.setText(AppConfig.previewText);

		stickerView.setmPosX(calculateSize[0]);
		stickerView.setmPosY(calculateSize[1]);

		stickerView.setmPrePosX(calculateSize[0]);
		stickerView.setmPrePosY(calculateSize[1]);

		stickerView.setClickable(true);

		stickerViews.put(key, stickerView);
	}

	protected void clearStickers() {
		// Keys are gathered first and removed after the loop, because removing from the table
		// while iterating its keySet throws ConcurrentModificationException. The array is sized
		// for every entry, handles included, so the three slots left unused keep the value 0.
		int[] toRemove = new int[stickerViews.size()];
		int removeIndex = 0;

		for (Iterator it = stickerViews.keySet().iterator(); (it.hasNext());) {
			Integer key = (Integer) it.next();

			if (key.intValue() == idClose || key.intValue() == idScale
					|| key.intValue() == idFlip) {
				continue;
			}

			StickerView g = (StickerView) stickerViews.get(key);
			if (g != null) {
				// Handles are hidden and each sticker leaves canvasLayout, but the handle views
				// stay in both the table and the layout for the next sticker.
				g.hideHandles();
				canvasLayout.removeView(g);
				g.refreshImage();
			}

			toRemove[removeIndex] = key.intValue();

			removeIndex++;
		}

		for (int i : toRemove) {
			stickerViews.remove(i);
		}

		currentId = 0;

		System.gc();
	}

	/**
	 * Renders the current text to a bitmap and fits it into the frame at frameIndex. If newView is
	 * true, the result becomes a new sticker; otherwise it replaces the image of the sticker at
	 * currentId. Nothing is produced when frames has no entry for frameIndex or the frame bitmap
	 * fails to load.
	 */
	public void composeResult(boolean newView) {
		System.gc();

		ArrayList fontStyles = new FontStyles().createFontStyles();

		// The style index comes from AppConfig.selectedIndex, which showTextDialog sets.
		TextStyle result = (TextStyle) fontStyles.get(AppConfig.selectedIndex);

		TextView view = new TextView(this);
		String wrappedText = wrapText(AppConfig.previewText);
		view.setText(wrappedText);

		// Text size depends on the wrapped line count: 34 for one line, 23 for two or three lines,
		// and 20 for more.
		if (lineCount <= 1) {
			view.setTextSize(34.0F);
		} else {
			if (lineCount <= 3) {
				view.setTextSize(23.0F);
			} else {
				view.setTextSize(20.0F);
			}
		}
		view.setSingleLine(false);
		view.setTextColor(AppConfig.textColor);
		view.setBackgroundColor(0);
		view.setGravity(Gravity.CENTER_HORIZONTAL);

		Typeface typeface = null;

		// The style's own Typeface is used if it has one; otherwise one is loaded from its asset
		// font file.
		if (result.hasTypeface == true) {
			typeface = result.typeface;
		} else {
			typeface = Typeface.createFromAsset(getAssets(), result.fontAsset);
		}

		view.setTypeface(typeface, android.graphics.Typeface.NORMAL);

		fontStyles.clear();

		System.gc();

		view.setDrawingCacheEnabled(true);
		// Measuring with UNSPECIFIED in both directions lets the view take the natural size of its
		// text. It must be measured and laid out before it can be rendered.
		view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());

		view.buildDrawingCache(false);
		Bitmap bitmap = bitmapRenderer.renderView(view);
		view.setDrawingCacheEnabled(false);

		if (frames != null) {
			ImageParams p = (ImageParams) frames.get(Integer.valueOf(frameIndex));

			if (p != null) {
				// parse name
				Bounds option = parseFrameInfo(p.name);

				Bitmap background = bitmapRenderer.loadBitmap(p.name);

				if (background != null) {
					int w = background.getWidth();
					int h = background.getHeight();

					Bitmap image = Bitmap.createBitmap(w, h,
							Bitmap.Config.ARGB_8888);
					Canvas c = new Canvas(image);

					// The text area is the background minus its four insets. A 600x400 frame with
					// left 10, top 20, right 30 and bottom 40 leaves 560x340.
					int width = w - option.left - option.right;
					int height = h - option.top - option.bottom;

					// The smaller ratio keeps the text's aspect within the area. For example, a
					// 280x100 text bitmap in a 560x340 area gives min(2.0, 3.4) = 2.0.
					float scale = Math.min((float) width / bitmap.getWidth(),
							(float) height / bitmap.getHeight());

					// draw frame
					if (frameIndex != 0) {
						c.drawBitmap(background, new Matrix(), new BitmapPaint());
					} else {
						c.drawColor(Color.TRANSPARENT);
					}

					c.save();
					c.scale(scale, scale, width / 2, height / 2);

					// Offsets are in scaled units around the pivot (280, 170). Continuing the
					// example, posX = (560-280)/2 + 10*0.5 = 145 lands at 280 + (145-280)*2 = 10,
					// and posY = 120 + 20*0.5 = 130 lands at 170 + (130-170)*2 = 90.
					float posX = (width - bitmap.getWidth()) / 2 + option.left
							* (1 / scale);
					float posY = (height - bitmap.getHeight()) / 2 + option.top
							* (1 / scale);
					c.drawBitmap(bitmap, posX, posY, new BitmapPaint());

					c.scale(1 / scale, 1 / scale, width / 2, height / 2);
					c.restore();

					settings.recycle(bitmap);
					settings.recycle(background);

					if (newView == true) {
						// New text stickers use editMode 2, so layoutControls gives them the
						// alternate flip icon, and they are drawn without a border.
						addSticker(image, 2, false);
					} else {
						StickerView s = (StickerView) stickerViews.get(Integer.valueOf(currentId));
						if (s != null) {
							s.setmImage(image);
							s.setText(AppConfig.previewText);
							s.setTextStyleIndex(AppConfig.selectedIndex);
						}
					}

					System.gc();
				}

			}
		}
	}

	public int getCurrentId() {
		return currentId;
	}

	public void setCurrentId(int currentId) {
		this.currentId = currentId;
	}

	/**
	 * Each handle is decoded, hidden, placed at the origin, and tagged with a Point of its bitmap
	 * size, which layoutControls uses to centre it. It is then stored under its reserved key and
	 * added to canvasLayout. Later handle placement reads these tags, so this must run first.
	 */
	protected void createControlButtons() {
		Bitmap bmpClose = BitmapFactory.decodeResource(getResources(),
				R.drawable.close);
		BitmapView closeButton = new BitmapView(this, bmpClose);
		closeButton.setmPosX(0f);
		closeButton.setmPosY(0f);
		closeButton.setClickable(true);
		closeButton.setVisibility(View.INVISIBLE);
		this.closeButton = closeButton;
		this.closeButton.setTag(new Point(bmpClose.getWidth(), bmpClose
				.getHeight()));
		stickerViews.put(Integer.valueOf(idClose), closeButton);
		canvasLayout.addView(this.closeButton);

		Bitmap bmpScale = BitmapFactory.decodeResource(getResources(),
				R.drawable.scale);
		BitmapView scaleButton = new BitmapView(this, bmpScale);
		scaleButton.setmPosX(0f);
		scaleButton.setmPosY(0f);
		scaleButton.setClickable(true);
		scaleButton.setVisibility(View.INVISIBLE);
		this.scaleButton = scaleButton;
		this.scaleButton.setTag(new Point(bmpScale.getWidth(), bmpScale
				.getHeight()));
		stickerViews.put(Integer.valueOf(idScale), scaleButton);
		canvasLayout.addView(this.scaleButton);

		Bitmap bmpFlip = BitmapFactory.decodeResource(getResources(),
				R.drawable.flip_icon);
		BitmapView flipButton = new BitmapView(this, bmpFlip);
		flipButton.setmPosX(0f);
		flipButton.setmPosY(0f);
		flipButton.setClickable(true);
		flipButton.setVisibility(View.INVISIBLE);
		this.flipButton = flipButton;
		this.flipButton.setTag(new Point(bmpFlip.getWidth(), bmpFlip
				.getHeight()));
		stickerViews.put(Integer.valueOf(idFlip), flipButton);
		canvasLayout.addView(this.flipButton);
	}

	@SuppressWarnings("unchecked")
	protected void layoutControls() {
		StickerView toSelect = null;

		// Keys are copied and sorted because Hashtable iteration order is unspecified; ascending
		// time-of-day keys put the newest sticker of the day last.
		List orders = new ArrayList(1);
		for (Iterator it = stickerViews.keySet().iterator(); (it.hasNext());) {
			Integer key = (Integer) it.next();
			orders.add(key);
		}

		Collections.sort(orders);

		for (Iterator it = orders.iterator(); (it.hasNext());) {
			Integer key = (Integer) it.next();

			if (key.intValue() == idClose || key.intValue() == idScale
					|| key.intValue() == idFlip) {
				continue;
			}

			toSelect = (StickerView) stickerViews.get(key);
			// Only stickers not yet attached are added to canvasLayout; isFixed stops a second
			// addView on the next call.
			if (toSelect != null && !toSelect.isFixed) {
				canvasLayout.addView(toSelect);
				toSelect.isFixed = true;

				float x = toSelect.getmPosX();
				float y = toSelect.getmPosY();

				int imageWidth = toSelect.getmImageWidth();
				int imageHeight = toSelect.getmImageHeight();

				// the handles sit 20 px outside the sticker's corners
				Point boundary = (Point) closeButton.getTag();
				// With a sticker at (100, 150) and a 40x40 close icon, the close handle goes to
				// (100-20-20, 150-20-20) = (60, 110). The scale handle uses the bottom-right
				// corner and the flip handle the top-right corner in the same way.
				float pX = x - 20.0F
						- (float) (boundary.x / 2);
				float pY = y - 20.0F
						- (float) (boundary.y / 2);

				closeButton.setmPosX(pX);
				closeButton.setmPosY(pY);

				boundary = (Point) scaleButton.getTag();
				pX = x + imageWidth + 20.0F
						- (float) (boundary.x / 2);
				pY = y + imageHeight + 20.0F
						- (float) (boundary.y / 2);

				scaleButton.setmPosX(pX);
				scaleButton.setmPosY(pY);

				boundary = (Point) flipButton.getTag();
				pX = x + imageWidth + 20.0F
						- (float) (boundary.x / 2);
				pY = y - 20.0F
						- (float) (boundary.y / 2);

				flipButton.setmPosX(pX);
				flipButton.setmPosY(pY);

				if (toSelect.editMode == 2) {
					flipButton.setBitmap(iconAlt);
				} else {
					flipButton.setBitmap(iconNormal);
				}
			}

			// AppConfig.topStackOrder is a shared counter. Each newly seen sticker takes the next
			// value, giving every sticker a distinct stackOrder.
			if (toSelect.stackOrder == 0) {
				AppConfig.topStackOrder++;
				toSelect.stackOrder = AppConfig.topStackOrder;
			}
		}

		// After the loop, toSelect is the last non-handle key in sorted order, whether or not it
		// was newly attached. It is the only sticker left selected.
		clearSelection();

		if (toSelect != null) {
			toSelect.setmSelected(true);
			toSelect.bringToFront();

			// Raises its stackOrder to a new top value unless it already holds the top one, then
			// shows the three handles above it.
			if (toSelect.stackOrder < AppConfig.topStackOrder) {
				AppConfig.topStackOrder++;
				toSelect.stackOrder = AppConfig.topStackOrder;
			}

			closeButton.setVisibility(View.VISIBLE);
			closeButton.bringToFront();
			scaleButton.setVisibility(View.VISIBLE);
			scaleButton.bringToFront();
			flipButton.setVisibility(View.VISIBLE);
			flipButton.bringToFront();
		}

	}

	protected void loadAd() {
		// Each call requests a new interstitial ad with default targeting.
		AdRequest adRequest = new AdRequest.Builder().build();
		interstitialAd.loadAd(adRequest);
	}

	/**
	 * Loading starts before the listener is set; AdClosedListener is given this activity.
	 */
	protected void initAd() {
		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId(AppConfig.adUnitId);
		loadAd();
		interstitialAd.setAdListener(new AdClosedListener(this));
	}

	protected void onAdClosed() {

	}

	/**
	 * If no ad has loaded yet, onAdClosed runs directly, so callers carry on the same way whether
	 * or not an ad is shown.
	 */
	protected void showAd() {
		if (interstitialAd.isLoaded()) {
			interstitialAd.show();
		} else {
			onAdClosed();
		}
	}

	/**
	 * Decoder that ScaleBitmapProcessor builds for the given target width and height.
	 */
	protected BitmapProcessor createScaleProcessor(int width, int height) {
		return new ScaleBitmapProcessor(this, width, height);
	}

	/**
	 * Returns the stackOrder of every StickerView in the given table, skipping the handle keys,
	 * sorted ascending.
	 */
	protected List collectStickerOrders(Hashtable stickerViews) {
		List result = new ArrayList(1);

		for (Iterator it = stickerViews.keySet().iterator(); (it
				.hasNext());) {
			Integer key = (Integer) it.next();

			if (key.intValue() == idClose || key.intValue() == idScale
					|| key.intValue() == idFlip) {
				continue;
			}

			StickerView stickerView = (StickerView) stickerViews.get(key);

			if (stickerView != null) {
				result.add(Integer.valueOf(stickerView.stackOrder));
			}
		}

		Collections.sort(result);

		return result;
	}

	/**
	 * Stores the chosen style index for composeResult, then opens the text dialog. Its thumbnails
	 * are scaled to the 72 by 43 size converted for screen density, and its width argument is that
	 * width plus 5.
	 */
	public void showTextDialog(int selIndex) {
		AppConfig.selectedIndex = selIndex;

		int[] size = sizeCalculator.calculateSize(72, 43,
				displayMetrics.densityDpi);
		BitmapProcessor processor = createScaleProcessor(size[0], size[1]);

		TextDialog dialog = new TextDialog(this,
				size[0] + 5);

		dialog.setHost(this);
		dialog.setImageLoader(this.imageLoader);
		dialog.setDisplayOptions(buildDisplayOptions(processor));

		dialog.show();
	}

	/**
	 * Ends this activity.
	 */
	public void processForHomeButton(View v) {
		PhotoEditorActivity.this.finish();
	}

	@SuppressLint("InflateParams")
	public void processForWallpaperButton(View v) {
		// A title-less dialog built from the alert layout, with a transparent window background,
		// that a touch outside cannot cancel. Yes goes to ConfirmClickListener and No to
		// DismissClickListener, each given the dialog.
		final Dialog dialog = new Dialog(PhotoEditorActivity.this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		LayoutInflater li = (LayoutInflater) PhotoEditorActivity.this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = li.inflate(R.layout.alertdialog, null, false);

		dialog.setCanceledOnTouchOutside(false);
		dialog.setContentView(view);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		TextView dialog_title = (TextView) dialog
				.findViewById(R.id.txt_dialog_title);
		dialog_title
				.setText(PhotoEditorActivity.this.getString(R.string.set_picture_as));

		TextView dialog_content = (TextView) dialog.findViewById(R.id.txtView);
		dialog_content.setText(PhotoEditorActivity.this
				.getString(R.string.my_wallpaper));

		dialog.findViewById(R.id.btnYes).setOnClickListener(
				new ConfirmClickListener(PhotoEditorActivity.this, dialog));

		dialog.findViewById(R.id.btnNo).setOnClickListener(
				new DismissClickListener(PhotoEditorActivity.this, dialog));

		dialog.show();
	}

	public void processForRateButton(View v) {
		try {
			// On API 11 and later, a fixed store page is opened. Older versions open the page for
			// this app's own package and show a thank-you toast. If no installed app handles the
			// market scheme, startActivity throws ActivityNotFoundException and a "not found"
			// toast is shown instead.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				Intent gIntent = new Intent(
						Intent.ACTION_VIEW,
						Uri.parse("market://details?id=com.example.fotokam"));
				startActivity(gIntent);
			} else {
				Intent i = new Intent(
						Intent.ACTION_VIEW,
						Uri.parse("market://details?id="
								+ PhotoEditorActivity.this.getPackageName()));
				startActivity(i);
				Toast.makeText(
						PhotoEditorActivity.this,
						PhotoEditorActivity.this
								.getString(R.string.thank_5_star),
						Toast.LENGTH_SHORT).show();
			}
		} catch (ActivityNotFoundException anfe) {
			Toast.makeText(
					PhotoEditorActivity.this,
					PhotoEditorActivity.this
							.getString(R.string.not_found_google_play),
					Toast.LENGTH_SHORT).show();
		}
	}

	public void processForShareButton(View v) {
		Intent share = null;
		try {
			// Sends the image file as a JPEG stream, with the app name as subject and an HTML link
			// as text. Any exception, including a missing target activity, is only printed.
			if (imagePath != null && imagePath != "") {
				share = new Intent(Intent.ACTION_SEND);

				share.setType("image/jpeg");
				share.putExtra(Intent.EXTRA_STREAM,
						Uri.fromFile(new File(imagePath)));

				share.putExtra(Intent.EXTRA_SUBJECT,
						PhotoEditorActivity.this.getString(R.string.app_name));
				String shareBody = "<a href='market://details?id=com.example.photoeditor'>"
						+ PhotoEditorActivity.this.getString(R.string.app_name)
						+ "</a>";
				share.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(shareBody));
				startActivity(share);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Decodes the whole image at imagePath and installs it as the wallpaper. If the path is null
	 * or empty, or the file cannot be decoded, nothing is changed. An IOException from
	 * WallpaperManager is only printed.
	 */
	protected void setWallpaper() {
		WallpaperManager myWallpaperManager;

		try {
			myWallpaperManager = WallpaperManager
					.getInstance(PhotoEditorActivity.this);

			Bitmap bmWallpaper = null;

			if (imagePath != null && imagePath != "") {
				bmWallpaper = BitmapFactory.decodeFile(imagePath);
			}

			if (bmWallpaper != null) {
				myWallpaperManager.setBitmap(bmWallpaper);
			}

		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
