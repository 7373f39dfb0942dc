/*
 * Places the user's picked photo into the regions of a frame image, lets the user nudge, rotate
 * and zoom the selected photo and add stickers and text, then renders everything into one saved
 * bitmap. onCreate queues the photo path in AppConfig.frames and calls loadFrame. loadFrame turns
 * queued paths into keyed stickerOrders entries, loads the frame bitmap for selectedFrame, parses
 * its regions and hands off to FrameLoadTask. setupCollageView fits the frame to the screen, and
 * placePhotos lays each photo view over one region using the collage scale factor. renderResult
 * redraws photos, frame and stickers at frame size and saves the result.
 */
package com.syvinia.funnycamera;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import com.syvinia.a.a.BitmapPaint;
import com.syvinia.a.a.FitTransform;
import com.syvinia.common.util.FrameLayoutParser;
import com.syvinia.a.a.RoundRectMask;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Random;

public class FunnyFrame extends GridEditActivity {

	/**
	 * Created once in setupCollageView; placePhotos and renderResult read its scale factor and
	 * offset, so they rely on setup having run first.
	 */
	private CollageView collageView = null;

	/**
	 * Applies one button step to the photo view keyed by selectedId, and does nothing when there
	 * are no photo views or that id has no entry. The value is passed straight through: callers
	 * send ±2 for moves, ±1 for rotation and ±0.03 for zoom.
	 */
	private void adjustSelected(float value, GestureMode mode) {
		if (photoViews == null || photoViews.size() <= 0
				|| !photoViews.containsKey(selectedId))
			return;

		ImageStickerView v = photoViews.get(selectedId);
		if (v != null) {
			if (mode == GestureMode.ROTATE) {
				v.setRotateDegree(value);
			} else if (mode == GestureMode.ZOOM) {
				v.setViewZoom(value);
			} else if (mode == GestureMode.MOVEX) {
				v.moveX(value);
			} else if (mode == GestureMode.MOVEY) {
				v.moveY(value);
			}
		}
	}

	/**
	 * Resolves a file path for the Uri held by the PhotoEditor application and queues it for
	 * loadFrame. When isImageSet is true, the current imagePath is queued unchanged. From KitKat
	 * on, the document path is tried first and the plain Uri lookup is the fallback. Any exception
	 * leaves an empty path, and that path is still queued.
	 */
	private void recordPhotoPath() {
		PhotoEditor photoEditor = (PhotoEditor) getApplication();
		if (!photoEditor.isImageSet()) {
			try {
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
					imagePath = bitmapRenderer.getPathFromUri(photoEditor
							.getImageUri());
				} else {
					imagePath = bitmapRenderer.getDocumentPath(photoEditor
							.getImageUri());
					if (imagePath == null || imagePath.isEmpty()) {
						imagePath = bitmapRenderer
								.getPathFromUri(photoEditor.getImageUri());
					}
				}
			} catch (Exception ex) {
				imagePath = "";
			}
		}

		AppConfig.frames.add(imagePath);
	}

	private void refreshViews() {
		if (collageView != null)
			collageView.invalidate();

		invalidateAllViews();
	}

	private void invalidateAllViews() {
		// Walks every entry in stickerViews, including the handle keys that renderResult skips,
		// and redraws each one.
		Iterator<Integer> keys = stickerViews.keySet().iterator();
		while (keys.hasNext()) {
			Integer key = keys.next();
			View v = (View) stickerViews.get(key);
			v.invalidate();
		}
	}

	/**
	 * For any action other than CHANGE_FRAME, each queued path gets a unique stickerOrders key,
	 * the queue is emptied, photo views are built and frame index 1 is selected. CHANGE_FRAME
	 * keeps the existing photos and only swaps the frame. Both paths then load the frame bitmap,
	 * parse its layout and start FrameLoadTask with the action.
	 */
	@Override
	public void loadFrame(EditAction em) {
		// The cache is cleared first, so it is cleared even when the method returns early below.
		bitmapRenderer.clearCache();

		if (stickerOrders == null || AppConfig.frames == null)
			return;

		if (em != EditAction.CHANGE_FRAME) {
			Random rand = new Random();
			int i = 1;
			for (String filePath : AppConfig.frames) {
				// Key is the current time as HHmmssSSS plus a random 0..999 plus a running index,
				// e.g. 103015250 + 412 + 1 = 103015663; a key already taken moves on to the next
				// free one.
				int val = Integer.parseInt(
						new SimpleDateFormat("HHmmssSSS", Locale.US)
								.format(new Date()))
						+ (rand.nextInt(1000) + i);
				while (stickerOrders.containsKey(val))
					val++;
				stickerOrders.put(val, filePath);
				i++;
			}

			// Stops before any frame is loaded when nothing was queued and no earlier entries
			// exist.
			if (stickerOrders.size() == 0)
				return;

			// Emptying the queue keeps a later load from adding the same paths again under new
			// keys.
			AppConfig.frames.clear();

			createPhotoViews();

			selectedFrame = 1;

			selectMenuItem(0);
		}

		frameBitmap = bitmapRenderer.loadBitmap(framesDir + "/"
				+ frameNames.get(selectedFrame));
		framePath = frameNames.get(selectedFrame);

		// The parser gets the frame name and the bitmap's pixel size, so the parsed regions are in
		// frame-bitmap coordinates; placePhotos and renderResult scale them by the collage factor.
		FrameLayoutParser parser = new FrameLayoutParser(framePath, 0,
				frameBitmap.getWidth(), frameBitmap.getHeight());
		layoutInfo = parser.parse();

		FrameLoadTask loadTask = new FrameLoadTask(this);

		// run the task here
		loadTask.execute(em);
	}

	@Override
	protected int getItemSize(int type) {
		// Returns 300 until a frame bitmap exists, then two thirds of its width, e.g. 900 px gives
		// 600. The type argument is not used.
		return frameBitmap == null ? 300
				: (int) (frameBitmap.getWidth() / 1.5f);
	}

	@Override
	protected void setupCollageView() {
		// Built and added to frame_collage only once, clearing whatever that container held. Later
		// calls only swap the bitmap and refit it to the display size, with the flag true in
		// landscape.
		if (collageView == null) {
			LayoutParams params = new LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			collageView = new CollageView(this);
			collageView.setLayoutParams(params);

			RelativeLayout parent = (RelativeLayout) findViewById(R.id.frame_collage);
			if (parent != null) {
				parent.removeAllViews();

				parent.addView(collageView);
			}
		}

		collageView.setmBitmap(frameBitmap);

		// set screen size
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
			collageView.fitBitmap(displayMetrics.widthPixels,
					displayMetrics.heightPixels, true);
		else
			collageView.fitBitmap(displayMetrics.widthPixels,
					displayMetrics.heightPixels, false);

		collageView.invalidate();
	}

	/**
	 * Pairs the n-th photo view, in the map's iteration order, with layoutInfo.regions.get(n). A
	 * null view or region is skipped and does not advance n. Each box is the region scaled by the
	 * collage factor, shifted so the scaled frame is centred on screen with the bar height taken
	 * off.
	 */
	@Override
	protected void placePhotos() {
		if (photoViews == null)
			return;

		// clear old avatar views
		RelativeLayout parent = (RelativeLayout) findViewById(R.id.photos_holder);
		// Old views are removed first, so placing again after a frame change does not stack
		// duplicates.
		parent.removeAllViews();
		
		float modeFactor = collageView.getmScaleFactor();
		float width = frameBitmap.getWidth();
		float height = frameBitmap.getHeight();

		Iterator<Integer> keys = photoViews.keySet().iterator();
		int pos = 0;
		while (keys.hasNext()) {
			Integer key = keys.next();

			ImageStickerView v = photoViews.get(key);
			RoundRectMask rect = layoutInfo.regions.get(pos);

			if (rect != null && v != null) {
				v.setRect(rect);

				// If nothing is selected yet, the first placed view becomes the selection, and the
				// view at position 0 also goes through onPhotoClick.
				if (selectedId == 0)
					selectedId = v.getViewId();

				if (pos == 0)
					onPhotoClick(v);

				int left = 0;
				int top = 0;

				// Max and min make the long side horizontal whatever the metrics report. Example:
				// display 1920x1080, frame 800x600, factor 1.2, region at 50,40, barHeight 52.
				// That gives left = 60 + (1920 − 960)/2 = 540 and top = 48 + (1080 − 52 − 24 −
				// 720)/2 = 190.
				if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
					float offsetX = Math.max(displayMetrics.widthPixels,
							displayMetrics.heightPixels);
					float offsetY = Math.min(displayMetrics.widthPixels,
							displayMetrics.heightPixels);

					left = (int) (rect.left * modeFactor + (offsetX - width
							* modeFactor) / 2);
					top = (int) (rect.top * modeFactor + (offsetY
							- AppConfig.barHeight - 24 - height
							* modeFactor) / 2);
				} else {
					// Portrait takes twice the bar height off the screen height before centring
					// the scaled frame.
					left = (int) (rect.left * modeFactor + (displayMetrics.widthPixels - width
							* modeFactor) / 2);
					top = (int) (rect.top * modeFactor + (displayMetrics.heightPixels
							- AppConfig.barHeight * 2 - height * modeFactor) / 2);
				}

				int w = (int) (rect.width() * modeFactor);
				int h = (int) (rect.height() * modeFactor);

				float scale = 1.0f;
				float origWidth = v.getmBitmapWidth();
				float origHeight = v.getmBitmapHeight();

				// The larger ratio makes the photo cover the whole box. For a 400x300 bitmap in a
				// 600x300 box, the ratios are 1.5 and 1.0, so the scale is 1.5. The bitmap is
				// centred unscaled first, and the scale is only applied above 1, so a bitmap
				// already larger than its box keeps its size.
				if ((w / origWidth) > (h / origHeight)) {
					scale = w / origWidth;
				} else {
					scale = h / origHeight;
				}

				v.setmPosX((w - origWidth) / 2);
				v.setmPosY((h - origHeight) / 2);

				if (scale > 1.0f)
					v.setScale(scale);

				LayoutParams params = new LayoutParams(w, h);
				params.leftMargin = left;
				params.topMargin = top;

				v.setLayoutParams(params);
				parent.addView(v);

				pos++;
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_nice_frame);

		initAd();
		clearSelection();
		setMenuVisible(true);

		// init image view
		initImageLoaders();

		// An extra-large screen is locked to landscape, and landscapeMode drives the layout math in
		// renderResult.
		if (AppConfig.getScreenSize(this) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			landscapeMode = true;
		}

		// The path must be queued before loadFrame, because FIRST_ADD converts that queue into
		// stickerOrders entries.
		recordPhotoPath();

		loadFrame(EditAction.FIRST_ADD);
	}

	@Override
	public void onItemClick(AdapterView<?> listView, View v, int position,
			long id) {
		// Branches on the id of the list view that was tapped.
		switch (listView.getId()) {
		case 2789: {
			// Acts only on a different position, a non-positive current frame or a group switch.
			// Position 0 calls setWallpaper and sets the layout type without touching
			// selectedFrame; other positions record the group and frame, then reload with
			// CHANGE_FRAME.
			if (selectedFrame != position || selectedFrame <= 0
					|| defaultGroup != currentGroup) {
				// Holding lock keeps the selection fields and the frame reload together relative
				// to other code that synchronizes on lock.
				synchronized (lock) {
					if (position == 0) {
						setWallpaper();

						// type of selected layout
						AppConfig.layoutType = ItemType.GROUP;
					} else {
						layoutHelper.setBackgroundForChildren(listView,
								R.drawable.item_no_text_normal);

						// set selected indicator for current selected item
						v.setBackgroundResource(R.drawable.item_selected);
						defaultGroup = currentGroup;
						selectedGroup = shownGroup;
						selectedFrame = position;
						loadFrame(EditAction.CHANGE_FRAME);
						System.gc();
					}
				}
			}
			break;
		}

		case 404: {
			// Re-tapping the current filter does nothing, so a filter is only reapplied when the
			// position changes.
			if (selectedFilter != position) {
				synchronized (lock) {
					layoutHelper.setBackgroundForChildren(listView,
							R.drawable.filter_item_normal);

					v.setBackgroundResource(R.drawable.item_selected);

					selectedFilter = position;

					applyFilter(position, PhotoAction.APPLY_FILTER);

					System.gc();
				}
			}
			break;
		}

		case 2345:
			layoutHelper.setBackgroundForChildren(listView, R.drawable.item_no_text_normal);
			v.setBackgroundResource(R.drawable.item_selected);

			if (frames != null) {
				// The tapped entry's bitmap is added as a sticker and all views are redrawn; a
				// null entry or a failed load adds nothing.
				ImageParams cur = frames.get(position);
				if (cur != null) {
					Bitmap bm = bitmapRenderer.loadBitmap(cur.name);
					if (bm != null) {
						addSticker(bm, 1, false);
						refreshViews();
					}
				}
			}

			System.gc();
			break;

		case 2711:
			selectMenuItem(position);
			System.gc();
			break;

		case 229:
			layoutHelper.setBackgroundForChildren(listView, R.drawable.item_no_text_normal);
			v.setBackgroundResource(R.drawable.item_selected);

			// Preview text, colour and selected index are reset to defaults before text mode
			// starts, so each pick begins from the same state.
			frameIndex = position;
			AppConfig.previewText = getString(R.string.preview_text);
			AppConfig.textColor = getResources().getColor(R.color.bg_color);
			AppConfig.selectedIndex = 0;

			setTextMode(true);
			refreshViews();

			System.gc();
			break;

		}
	}

	/**
	 * Each press moves the selected photo by 2, negative for left and up.
	 */
	public void processForViewMovingButton(View view) {
		switch (view.getId()) {
		case R.id.arrow_left_button:
			adjustSelected(-2f, GestureMode.MOVEX);
			break;

		case R.id.arrow_right_button:
			adjustSelected(2f, GestureMode.MOVEX);
			break;

		case R.id.arrow_up_button:
			adjustSelected(-2f, GestureMode.MOVEY);
			break;

		case R.id.arrow_down_button:
			adjustSelected(2f, GestureMode.MOVEY);
			break;
		}
	}

	/**
	 * Each press turns by 1 in either direction.
	 */
	public void processForViewRotationButton(View view) {
		switch (view.getId()) {
		case R.id.l_rotate_view_button:
			adjustSelected(-1f, GestureMode.ROTATE);
			break;

		case R.id.r_rotate_view_button:
			adjustSelected(1f, GestureMode.ROTATE);
			break;
		}
	}

	/**
	 * Each press changes zoom by 0.03.
	 */
	public void processForViewZoomButton(View view) {
		switch (view.getId()) {
		case R.id.zoom_in_button:
			adjustSelected(0.03f, GestureMode.ZOOM);
			break;

		case R.id.zoom_out_button:
			adjustSelected(-0.03f, GestureMode.ZOOM);
			break;

		}
	}

	// save image to device
	@Override
	protected Bitmap renderResult() {
		// Returns null when any needed piece is missing. The output has the frame bitmap's size.
		// The canvas is scaled by 1/modeF about the centre and shifted by the collage offset, so
		// on-screen positions map back to frame pixels. For example, modeF 2 on an 800x600 frame
		// halves everything about (400,300).
		if (photoViews == null || stickerViews == null || layoutInfo == null
				|| collageView == null || bitmapRenderer == null)
			return null;

		// create paint for render bitmap
		BitmapPaint paint = new BitmapPaint();

		// get mode factor
		float modeF = collageView.getmScaleFactor();
		float offsetX = collageView.getmPosX();
		float offsetY = collageView.getmPosY();

		int width = frameBitmap.getWidth();
		int height = frameBitmap.getHeight();

		Bitmap output = Bitmap.createBitmap(width, height,
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		canvas.drawColor(Color.WHITE);
		// The outer save lets the frame be drawn later in plain bitmap coordinates, after the
		// photos have been drawn in screen coordinates.
		canvas.save(); // save first canvas creation

		canvas.scale(1f / modeF, 1f / modeF, width / 2f, height / 2f);
		canvas.translate(-offsetX, -offsetY);

		Iterator<Integer> keys = photoViews.keySet().iterator();
		while (keys.hasNext()) {
			ImageStickerView v = photoViews.get(keys.next());
			if (v != null) {
				RoundRectMask rect = v.getRect();

				if (rect != null) {
					// process bitmap first

					float left = 0;
					float top = 0;

					// Each photo is rendered with the current factor and topPadding, then placed
					// with the same centring formulas as placePhotos.
					Bitmap bitmap = v.renderBitmap(modeF, topPadding);

					canvas.save();

					// Uses screenWidth and screenHeight with the landscapeMode flag, while
					// placePhotos uses displayMetrics and the current orientation.
					if (landscapeMode) {
						float offX = Math.max(screenWidth, screenHeight);
						float offY = Math.min(screenWidth, screenHeight);

						left = rect.left * modeF + (offX - width
								* modeF) / 2;
						// Landscape uses 1.35 times AppConfig.barHeight here while placePhotos uses
						// barHeight + 24, so both vertical offsets have to be kept in step by hand.
						top = rect.top * modeF + (offY - 1.35f
								* AppConfig.barHeight - height * modeF + topPadding) / 2;
					} else {
						left = rect.left * modeF + (screenWidth - width
								* modeF) / 2;
						top = rect.top * modeF + (screenHeight - AppConfig.barHeight
								* 2 - height * modeF + topPadding) / 2;
					}

					canvas.translate(left, top);
					canvas.drawBitmap(bitmap, 0, 0, paint);

					canvas.restore();
				}
			}
		}

		canvas.restore(); // restore first canvas creation

		// draw frame image
		Bitmap collageBitmap = collageView.getmBitmap();
		// The frame is drawn after the photos so it covers them except where the frame bitmap is
		// transparent.
		canvas.drawBitmap(collageBitmap, 0, 0, paint);

		// The restore above dropped the screen-to-frame transform, so it is applied again for the
		// stickers.
		canvas.scale(1f / modeF, 1f / modeF, width / 2f, height / 2f);
		canvas.translate(-offsetX, -offsetY);

		// draw stickers
		List<Integer> stickerTempKeyOrders = collectStickerOrders(stickerViews);
		// For each stack order in list order, every sticker view is scanned and the ones with that
		// order are drawn, so the list order sets the drawing order.
		for (Integer w : stickerTempKeyOrders) {
			Iterator<Integer> tempKeys = stickerViews.keySet().iterator();

			while (tempKeys.hasNext()) {
				Integer key = tempKeys.next();

				// The handle keys are skipped and not drawn as stickers.
				if (key != idClose && key != idScale && key != idFlip) {
					StickerView v = (StickerView) stickerViews.get(key);

					if (v != null && w == v.stackOrder) {
						FitTransform params = v.getAllParams();
						if (params != null) {
							// The destination equals the bitmap's own size, so the bitmap is drawn
							// 1:1 and only the canvas transforms move, turn and scale it.
							Rect rect = new Rect(0, 0, params.bitmap.getWidth(),
									params.bitmap.getHeight());

							canvas.save();

							// translate canvas to the sticker position
							canvas.translate(params.x, params.y);

							// rotate around the pivot
							canvas.rotate(params.rotation, params.rotatePivotX, params.rotatePivotY);
							canvas.scale(params.scale, params.scale, params.scalePivotX,
									params.scalePivotY);

							// Flipping happens only in mode 1, about the bitmap's centre, after
							// rotation and scale.
							if (params.mode == 1)
								canvas.scale(params.flipX, params.flipY, params.bitmap
												.getWidth() / 2f, params.bitmap.getHeight() / 2f);

							// draw sticker bitmap
							canvas.drawBitmap(params.bitmap, null, rect, paint);

							canvas.restore();
						}
					}
				}
			}

		}

		// release old bitmap
		collageBitmap.recycle();
		bitmapRenderer.clearCache();

		// The file name is "IMG_" plus the current time in yyyyMMdd_HHmmss, and imagePath is
		// updated with the location saveBitmap returns.
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss",
				Locale.getDefault()).format(new Date());

		// save output bitmap
		imagePath = bitmapRenderer.saveBitmap(output,
				"IMG_" + timeStamp, getContentResolver(), getString(R.string.app_name));
		return output;
	}
}
