/*
 * Tests the editor's stickers and captions, and the caption's text dialog, by pressing toolbar
 * buttons, clicking list items and sending synthetic touches to the sticker view. choose adds a
 * sticker and returns the one new entry in editor.stickerViews. openTextDialog selects a caption
 * with a tap and then taps its third handle. Gestures are spaced by moving the main looper's clock
 * forward with pause, and handle positions come from the editor's closeButton, scaleButton and
 * flipButton. Photos.openEditor resets the shared AppConfig before every test.
 */
package com.syvinia.funnycamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.sileria.android.view.HorzListView;
import com.syvinia.a.c.BitmapView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;

/**
 * Stickers, captions and the caption's text dialog, driven through the toolbar,
 * the menu lists and touches on the sticker as a user would.
 */
@RunWith(RobolectricTestRunner.class)
public class StickerTextTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private FunnyFrame editor;

	@Before
	public void setUp() throws Exception {
		editor = Photos.openEditor(folder.getRoot()).get();
	}

	@Test
	public void stickerMovesScalesTurnsFlipsResetsAndCloses() {
		// Item 0 of the list with id 2345 adds an image sticker, which is expected in edit mode 1
		// with all three handles shown.
		StickerView sticker = choose(R.id.btn_stickers, 2345, 0);
		assertEquals(1, sticker.editMode);
		assertTrue(editor.canvasLayout.indexOfChild(sticker) >= 0);
		for (BitmapView handle : handles())
			assertEquals(View.VISIBLE, handle.getVisibility());

		float x = sticker.posX, y = sticker.posY;
		pause(400);
		// Dragging inside the sticker body moves it by the drag's offset, so a 30 by 40 drag adds
		// 30 to posX and 40 to posY.
		drag(sticker, x + 60, y + 60, x + 90, y + 100);
		assertEquals(x + 30, sticker.posX, 0.01f);
		assertEquals(y + 40, sticker.posY, 0.01f);
		// the close handle follows the sticker to its new top-left padded corner
		assertEquals(sticker.posX - 20, centre(editor.closeButton)[0], 0.5f);

		pause(400);
		// A tap on the body, 60 px in from the corner, selects the sticker before its handle is
		// used.
		tap(sticker, sticker.posX + 60, sticker.posY + 60);
		pause(400);
		float[] flip = centre(editor.flipButton);
		tap(sticker, flip[0], flip[1]);
		assertEquals(-1f, sticker.getAllParams().flipX, 0f);

		// the scale handle taken to twice its distance from the centre, a quarter turn clockwise
		float cx = sticker.posX + 60, cy = sticker.posY + 60;
		float[] corner = centre(editor.scaleButton);
		float vx = corner[0] - cx, vy = corner[1] - cy;
		pause(400);
		// The target turns (vx, vy) a quarter turn clockwise in screen coordinates, where y points
		// down, and doubles it. A handle at (+60, +60) goes to (-120, +120), which moves it from
		// about 85 px to about 170 px from the centre and from 45 to 135 degrees.
		drag(sticker, corner[0], corner[1], cx - 2 * vy, cy + 2 * vx);
		assertEquals(2f, sticker.scale, 0.01f);
		assertEquals(90f, sticker.getAllParams().rotation, 0.5f);

		pause(400);
		// Two taps 100 ms apart at the centre are expected to set the scale back to 1.
		tap(sticker, cx, cy);
		pause(100);
		tap(sticker, cx, cy);
		assertEquals(1f, sticker.scale, 0f);

		pause(400);
		float[] close = centre(editor.closeButton);
		tap(sticker, close[0], close[1]);
		// The close handle removes the sticker from both the map and the canvas and hides every
		// handle.
		assertFalse(editor.stickerViews.containsValue(sticker));
		assertEquals(-1, editor.canvasLayout.indexOfChild(sticker));
		for (BitmapView handle : handles())
			assertFalse(handle.getVisibility() == View.VISIBLE);
	}

	@Test
	public void captionDrawsPreviewTextInChosenBalloon() {
		// Item 1 of the list with id 229 adds a caption in edit mode 2, drawn as a 300 by 200
		// bitmap.
		StickerView caption = choose(R.id.btn_text, 229, 1);
		assertEquals(2, caption.editMode);
		Bitmap image = caption.getmImage();
		assertEquals(300, image.getWidth());
		assertEquals(200, image.getHeight());
		assertEquals(Color.WHITE, image.getPixel(150, 30));
		// the balloon of item 1 leaves 220x100 for the text from (40, 50)
		assertTrue(countNear(image, 0xFF212121, 40, 50, 260, 150) > 50);
		// The strip above y 45 must hold no pixels near the text colour, so the text stays inside
		// the balloon's area.
		assertEquals(0, countNear(image, 0xFF212121, 0, 0, 300, 45));

		// the save takes the caption into the picture, so new text finds no caption to change
		editor.findViewById(R.id.btn_save).performClick();
		Photos.idle();
		editor.composeResult(false);
		assertFalse(editor.stickerViews.containsValue(caption));
	}

	@Test
	public void textDialogPreviewsTypingFontColourAndSuggestion() {
		TextDialog dialog = openTextDialog(choose(R.id.btn_text, 229, 1));
		// The dialog for a new caption starts with the preview_text resource string.
		assertEquals(editor.getString(R.string.preview_text), edit(dialog).getText().toString());

		edit(dialog).setText("Hello there");
		assertEquals("Hello there", preview(dialog).getText().toString());

		Typeface before = preview(dialog).getTypeface();
		int colourBefore = preview(dialog).getCurrentTextColor();
		GridView grid = dialog.findViewById(R.id.text_gv_list);
		// Grid item 2 applies that font style: the preview takes the style's colour and a new
		// typeface but keeps the typed text.
		grid.performItemClick(grid.getChildAt(2), 2, 2);
		// FontStyles is built again to read the expected colour. The assertion below needs it to
		// differ from the current colour, or the change could not be seen.
		int fontColour = ((TextStyle) new FontStyles().createFontStyles().get(2)).color;
		assertTrue(fontColour != colourBefore);
		assertEquals(fontColour, preview(dialog).getCurrentTextColor());
		assertNotSame(before, preview(dialog).getTypeface());
		assertEquals("Hello there", preview(dialog).getText().toString());

		dialog.findViewById(R.id.text_btn_color_picker).performClick();
		Photos.idle();
		ColorPickerDialog picker = (ColorPickerDialog) ShadowDialog.getLatestDialog();
		View wheel = find((ViewGroup) picker.getWindow().getDecorView(), ColorWheelView.class);
		// the ring left of the centre is cyan
		touch(wheel, MotionEvent.ACTION_DOWN, 16, 100);
		touch(wheel, MotionEvent.ACTION_UP, 16, 100);
		// A touch on the wheel's centre then confirms the colour. The picker must close, and the
		// colour must reach both AppConfig.textColor and the preview.
		touch(wheel, MotionEvent.ACTION_DOWN, 100, 100);
		touch(wheel, MotionEvent.ACTION_UP, 100, 100);
		assertEquals(Color.CYAN, AppConfig.textColor);
		assertEquals(Color.CYAN, preview(dialog).getCurrentTextColor());
		assertFalse(picker.isShowing());

		// The button with id text_btn_font_size opens a list of suggested texts. Item 1 replaces
		// both the edit text and the preview, and the text dialog stays open.
		dialog.findViewById(R.id.text_btn_font_size).performClick();
		Photos.idle();
		AlertDialog suggestions = ShadowAlertDialog.getLatestAlertDialog();
		String second = editor.getResources().getStringArray(R.array.suggest_text)[1];
		shadowOf(suggestions).clickOnItem(1);
		assertEquals(second, edit(dialog).getText().toString());
		assertEquals(second, preview(dialog).getText().toString());
		assertTrue(dialog.isShowing());
	}

	@Test
	public void textDialogAppliesTextRefusesBlankAndCancels() {
		StickerView caption = choose(R.id.btn_text, 229, 1);
		Bitmap first = caption.getmImage();
		TextDialog dialog = openTextDialog(caption);

		for (String blank : new String[] { "", "   " }) {
			// Toasts are reset each round, so the check reads the toast from this click and not
			// the one from the previous round.
			ShadowToast.reset();
			edit(dialog).setText(blank);
			dialog.findViewById(R.id.text_btn_apply).performClick();
			assertEquals(editor.getString(R.string.please_enter_text), ShadowToast.getTextOfLatestToast());
			assertTrue(dialog.isShowing());
			// A refused apply keeps the very same bitmap object on the caption.
			assertSame(first, caption.getmImage());
		}

		GridView grid = dialog.findViewById(R.id.text_gv_list);
		// Font 1 is chosen before applying, so the applied text is looked for in that style's
		// colour.
		grid.performItemClick(grid.getChildAt(1), 1, 1);
		int fontColour = ((TextStyle) new FontStyles().createFontStyles().get(1)).color;
		edit(dialog).setText("Good day");
		dialog.findViewById(R.id.text_btn_apply).performClick();
		assertFalse(dialog.isShowing());
		Bitmap applied = caption.getmImage();
		assertNotSame(first, applied);
		assertTrue(countNear(applied, fontColour, 40, 50, 260, 150) > 50);

		dialog = openTextDialog(caption);
		assertEquals("Good day", edit(dialog).getText().toString());
		edit(dialog).setText("Something else");
		// Cancel drops the edit: the bitmap stays the same, and the reopened dialog still shows
		// the applied text.
		dialog.findViewById(R.id.text_btn_cancel).performClick();
		assertFalse(dialog.isShowing());
		assertSame(applied, caption.getmImage());
		dialog = openTextDialog(caption);
		assertEquals("Good day", dialog.editText.getText().toString());
		// a colour picked before any font keeps the caption's font
		Typeface font = preview(dialog).getTypeface();
		dialog.onColorSelected(Color.CYAN);
		assertSame(font, preview(dialog).getTypeface());
	}

	/** Presses the toolbar button, clicks item position of the list shown and returns the new sticker. */
	private StickerView choose(int button, int listId, int position) {
		editor.findViewById(button).performClick();
		Photos.idle();
		HorzListView list = editor.findViewById(listId);
		// The values are copied before the click so the new sticker can be told apart. If none is
		// added this returns null, and if several are added it returns the last one met in the
		// map's order.
		ArrayList<Object> before = new ArrayList<Object>(editor.stickerViews.values());
		list.getChildAt(position).performClick();
		Photos.idle();
		StickerView added = null;
		for (Object v : editor.stickerViews.values())
			if (!before.contains(v))
				added = (StickerView) v;
		return added;
	}

	/** Makes the caption active with a tap on its body, then taps its third handle. */
	private TextDialog openTextDialog(StickerView caption) {
		pause(400);
		// (150, 100) from the corner is the middle of a 300 by 200 caption.
		tap(caption, caption.posX + 150, caption.posY + 100);
		pause(400);
		float[] third = centre(editor.flipButton);
		tap(caption, third[0], third[1]);
		Photos.idle();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof TextDialog);
		assertTrue(dialog.isShowing());
		return (TextDialog) dialog;
	}

	private BitmapView[] handles() {
		return new BitmapView[] { editor.closeButton, editor.scaleButton, editor.flipButton };
	}

	private static float[] centre(BitmapView handle) {
		// Centre of a handle, taken from its top-left position plus half its bitmap size; this is
		// the point the tests tap.
		return new float[] { handle.posX + handle.bitmapWidth / 2f, handle.posY + handle.bitmapHeight / 2f };
	}

	private static EditText edit(TextDialog dialog) {
		return dialog.findViewById(R.id.text_et_edit_text);
	}

	private static TextView preview(TextDialog dialog) {
		ViewGroup holder = dialog.findViewById(R.id.text_ll_preview_text);
		// The preview holder must hold exactly one child, a TextView.
		assertEquals(1, holder.getChildCount());
		return (TextView) holder.getChildAt(0);
	}

	private static View find(ViewGroup group, Class<?> type) {
		// Searches depth-first through the children in order and returns the first view of the
		// type, or null. The group itself is not tested.
		for (int i = 0; i < group.getChildCount(); i++) {
			View child = group.getChildAt(i);
			if (type.isInstance(child))
				return child;
			if (child instanceof ViewGroup) {
				View found = find((ViewGroup) child, type);
				if (found != null)
					return found;
			}
		}
		return null;
	}

	private static int countNear(Bitmap image, int colour, int left, int top, int right, int bottom) {
		int count = 0;
		// The box is half-open, so left 40, right 260, top 50 and bottom 150 cover 220 by 100, or
		// 22000 pixels. A pixel counts only when each channel is within 39 and alpha is over 200.
		for (int y = top; y < bottom; y++)
			for (int x = left; x < right; x++) {
				int p = image.getPixel(x, y);
				if (Math.abs(Color.red(p) - Color.red(colour)) < 40
						&& Math.abs(Color.green(p) - Color.green(colour)) < 40
						&& Math.abs(Color.blue(p) - Color.blue(colour)) < 40 && Color.alpha(p) > 200)
					count++;
			}
		return count;
	}

	private static void pause(int millis) {
		// Moves the main looper's clock forward and runs anything due in that time, so taps and
		// drags stay apart in time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	private static void tap(View view, float x, float y) {
		touch(view, MotionEvent.ACTION_DOWN, x, y);
		touch(view, MotionEvent.ACTION_UP, x, y);
	}

	private static void drag(View view, float x, float y, float toX, float toY) {
		touch(view, MotionEvent.ACTION_DOWN, x, y);
		// Four moves at quarter steps, so a drag from x to x + 30 reports x + 7.5, x + 15, x +
		// 22.5 and x + 30.
		for (int i = 1; i <= 4; i++)
			touch(view, MotionEvent.ACTION_MOVE, x + (toX - x) * i / 4, y + (toY - y) * i / 4);
		touch(view, MotionEvent.ACTION_UP, toX, toY);
	}

	private static void touch(View view, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		// Each event gets the current uptime as both its down time and event time, and it is
		// recycled once the view has handled it.
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}
}
