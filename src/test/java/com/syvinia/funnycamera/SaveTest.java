/*
 * Drives the editor opened by Photos.openEditor through saving and the actions that follow it: the
 * save button, sharing, setting the wallpaper, rating, going home, and the back key's
 * save-or-leave dialog. Each test clicks real views, found by id or by button text, and runs
 * queued main-thread work with Photos.idle. It then checks editor.imagePath, the decoded saved
 * file, the intents Robolectric recorded, and dialogs and toasts. Sharing and the wallpaper are
 * checked only after the save helper has left a file at imagePath.
 */
package com.syvinia.funnycamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class SaveTest {
	/**
	 * Colour the saved picture is expected to have near its corners, compared with assertNear's
	 * tolerance rather than exactly.
	 */
	private static final int FRAME_RED = 0xffc0392b;

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private FunnyFrame editor;

	@Before
	public void openEditor() throws Exception {
		// WallpaperHost.wallpaper is static, so it is cleared before each test; otherwise a
		// wallpaper set by an earlier test would fail a later null check.
		WallpaperHost.wallpaper = null;
		editor = Photos.openEditor(folder.getRoot()).get();
	}

	@Test
	public void saveWritesPhotoFrameAndStickerThenShowsThePicture() {
		editor.findViewById(R.id.btn_stickers).performClick();
		((ViewGroup) editor.findViewById(2345)).getChildAt(0).performClick();
		Photos.idle();
		StickerView sticker = sticker();
		Bitmap image = sticker.getmImage();
		// Middle pixel of the sticker's bitmap. It must be opaque so that its colour can show up
		// unchanged in the saved picture.
		int stickerColor = image.getPixel(image.getWidth() / 2, image.getHeight() / 2);
		assertEquals(255, Color.alpha(stickerColor));
		CollageView collage = collage();
		// The screen point at the sticker's centre, taken back through CollageView's shift and zoom.
		float scale = collage.getmScaleFactor();
		// 240 is half of the 480-pixel picture checked below. The sticker's centre, minus the
		// collage offset and the picture centre, is divided by the zoom and moved back. For
		// example, a point 100 px right of centre at scale 2 with offset 0 lands 50 px right, at x
		// 290.
		int x = (int) ((sticker.posX + image.getWidth() / 2f - collage.getmPosX() - 240) / scale + 240);
		int y = (int) ((sticker.posY + image.getHeight() / 2f - collage.getmPosY() - 240) / scale + 240);

		save();

		String pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
				.getAbsolutePath();
		// The path is the failure message, so a save outside the public Pictures directory shows
		// where it went.
		assertTrue(editor.imagePath, editor.imagePath.startsWith(pictures));
		Bitmap saved = BitmapFactory.decodeFile(editor.imagePath);
		assertEquals(480, saved.getWidth());
		assertEquals(480, saved.getHeight());
		// The corners fall on the frame, (100, 100) on the red left half of the photo, and (380,
		// 100) on its blue right half, as Photos.write drew them.
		assertNear(FRAME_RED, saved.getPixel(10, 10));
		assertNear(FRAME_RED, saved.getPixel(460, 470));
		assertNear(Color.RED, saved.getPixel(100, 100));
		assertNear(Color.BLUE, saved.getPixel(380, 100));
		assertNear(stickerColor, saved.getPixel(x, y));

		// After the save the collage is expected to show the saved picture, so the same points
		// must match it.
		Bitmap shown = collage().getmBitmap();
		for (int[] p : new int[][] { { 10, 10 }, { 100, 100 }, { 380, 100 }, { x, y } })
			assertNear(saved.getPixel(p[0], p[1]), shown.getPixel(p[0], p[1]));
		// Every remaining key must be an Integer no greater than 3; the cast throws if a key has
		// another type.
		for (Object key : editor.stickerViews.keySet())
			assertTrue(key.toString(), (Integer) key <= 3);
		// Once it is drawn into the picture, the sticker is expected to leave both the canvas and
		// the photos holder.
		ViewGroup canvas = editor.findViewById(R.id.canvas_layout);
		for (int i = 0; i < canvas.getChildCount(); i++)
			assertFalse(canvas.getChildAt(i) instanceof StickerView);
		assertEquals(0, ((RelativeLayout) editor.findViewById(R.id.photos_holder)).getChildCount());
	}

	@Test
	public void shareSendsOnlyASavedPicture() {
		// Before any save there is nothing to share, so no activity may start.
		topButton(R.string.share).performClick();
		assertNull(shadowOf(editor).getNextStartedActivity());

		save();
		topButton(R.string.share).performClick();

		Intent share = shadowOf(editor).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals(Uri.fromFile(new File(editor.imagePath)), share.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void wallpaperDialogSetsSavedPictureOnYesOnly() {
		save();

		// No must close the dialog without setting any wallpaper.
		topButton(R.string.wallpaper).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		dialog.findViewById(R.id.btnNo).performClick();
		assertFalse(dialog.isShowing());
		assertNull(WallpaperHost.wallpaper);

		topButton(R.string.wallpaper).performClick();
		dialog = ShadowDialog.getLatestDialog();
		// Yes hands a bitmap to WallpaperManager.setBitmap, which WallpaperHost records. The
		// matching width and exact pixel values tie it to the saved picture.
		dialog.findViewById(R.id.btnYes).performClick();
		assertFalse(dialog.isShowing());
		Bitmap saved = BitmapFactory.decodeFile(editor.imagePath);
		Bitmap wallpaper = WallpaperHost.wallpaper;
		assertNotNull(wallpaper);
		assertEquals(saved.getWidth(), wallpaper.getWidth());
		assertEquals(saved.getPixel(100, 100), wallpaper.getPixel(100, 100));
		assertEquals(saved.getPixel(380, 100), wallpaper.getPixel(380, 100));
	}

	@Test
	public void rateOpensStoreOrSaysItIsMissingAndHomeLeaves() {
		topButton(R.string.rate).performClick();
		Intent rate = shadowOf(editor).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		assertEquals("market", rate.getData().getScheme());

		// With activity checking on, Robolectric throws ActivityNotFoundException for an intent
		// that no registered activity answers, so the editor shows its not-found toast instead.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		topButton(R.string.rate).performClick();
		assertEquals(editor.getString(R.string.not_found_google_play), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(editor).getNextStartedActivity());
		assertFalse(editor.isFinishing());

		topButton(R.string.home).performClick();
		assertTrue(editor.isFinishing());
	}

	@Test
	public void backThenYesSavesAndLeaves() {
		Dialog dialog = pressBack();
		// Yes is expected to save before finishing, and Photos.idle runs the queued save.
		dialog.findViewById(R.id.btnYes).performClick();
		Photos.idle();

		assertFalse(dialog.isShowing());
		assertNotNull(editor.imagePath);
		assertTrue(new File(editor.imagePath).isFile());
		assertTrue(editor.isFinishing());
	}

	@Test
	public void backThenNoLeavesWithoutSaving() {
		Dialog dialog = pressBack();
		dialog.findViewById(R.id.btnNo).performClick();
		Photos.idle();

		assertFalse(dialog.isShowing());
		// After No, imagePath stays null, so no picture was written.
		assertNull(editor.imagePath);
		assertTrue(editor.isFinishing());
	}

	private Dialog pressBack() {
		// onKeyDown must report the back key as handled and show a dialog instead of finishing the
		// editor.
		assertTrue(editor.onKeyDown(KeyEvent.KEYCODE_BACK,
				new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertFalse(editor.isFinishing());
		return dialog;
	}

	private void save() {
		// The save runs through queued work, so the editor is idled before imagePath is checked.
		editor.findViewById(R.id.btn_save).performClick();
		Photos.idle();
		assertNotNull(editor.imagePath);
	}

	private CollageView collage() {
		return (CollageView) ((ViewGroup) editor.findViewById(R.id.frame_collage)).getChildAt(0);
	}

	private StickerView sticker() {
		// Returns the first StickerView among the map's values and skips entries of other types.
		for (Object view : editor.stickerViews.values())
			if (view instanceof StickerView)
				return (StickerView) view;
		throw new AssertionError("no sticker added");
	}

	private Button topButton(int text) {
		ViewGroup bar = editor.findViewById(R.id.top_bar);
		for (int i = 0; i < bar.getChildCount(); i++) {
			// Every child of the top bar is cast to Button, and buttons are matched by their label
			// text, not by id.
			Button button = (Button) bar.getChildAt(i);
			if (editor.getString(text).contentEquals(button.getText()))
				return button;
		}
		throw new AssertionError("no button " + editor.getString(text));
	}

	private static void assertNear(int expected, int actual) {
		String message = String.format("expected %08x, got %08x", expected, actual);
		// Each colour channel may differ by up to 39, and alpha is ignored, so small colour shifts
		// in the saved file still pass. An expected red of 255 passes against 220 but fails
		// against 215.
		assertTrue(message, Math.abs(Color.red(expected) - Color.red(actual)) < 40
				&& Math.abs(Color.green(expected) - Color.green(actual)) < 40
				&& Math.abs(Color.blue(expected) - Color.blue(actual)) < 40);
	}
}
