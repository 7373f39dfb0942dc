/*
 * Drives the frame editor end to end under Robolectric: each test opens an editor on a new
 * temporary folder, then clicks toolbar buttons and list rows, dispatches touches, and checks
 * fields, view sizes and pixels drawn to the window. Positions given in frame-bitmap pixels are
 * mapped to window pixels through the CollageView's shift and scale. Colours are compared with a
 * tolerance, since scaling and filters blend them. Thumbnails arrive later, so one test sleeps and
 * idles until they show.
 */
package com.syvinia.funnycamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class EditorTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private FunnyFrame editor;
	private ImageStickerView photo;

	@Before
	public void open() throws Exception {
		// The editor comes from Photos.openEditor on this test's folder; photo is the first of its
		// photo views, which the later tests select, move and filter.
		editor = Photos.openEditor(folder.getRoot()).get();
		photo = editor.photoViews.values().iterator().next();
	}

	private CollageView collage() {
		return (CollageView) ((ViewGroup) editor.findViewById(R.id.frame_collage)).getChildAt(0);
	}

	private static Bitmap draw(View view) {
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}

	/** The colour on screen at a point of the frame bitmap. */
	private int screenPixel(Bitmap screen, float frameX, float frameY) {
		CollageView c = collage();
		float s = c.getmScaleFactor();
		int[] at = new int[2];
		c.getLocationInWindow(at);
		// The collage scales the frame by s about its centre, then shifts it by mPosX and mPosY;
		// for example with width 480, s 0.5 and no shift, frameX 10 lands at 240 + 0.5 × (10 −
		// 240) = 125 pixels right of the view's left edge.
		return screen.getPixel((int) (at[0] + c.getmPosX() + c.getmWidth() / 2 + s * (frameX - c.getmWidth() / 2)),
				(int) (at[1] + c.getmPosY() + c.getmHeight() / 2 + s * (frameY - c.getmHeight() / 2)));
	}

	private AdapterView<?> list(int toolbarButton, int listId) {
		// Clicks a toolbar button and fetches the list that showList built under the given id,
		// such as 2711 for groups or 404 for filters.
		editor.findViewById(toolbarButton).performClick();
		return (AdapterView<?>) editor.findViewById(listId);
	}

	private static boolean near(int color, int r, int g, int b) {
		// Each channel must be within 39 of the wanted value, which absorbs the blending from
		// scaling and filtering.
		return Math.abs(Color.red(color) - r) < 40 && Math.abs(Color.green(color) - g) < 40
				&& Math.abs(Color.blue(color) - b) < 40;
	}

	@Test
	public void opensWithPhotoCoverFittedInFirstFrame() {
		assertEquals("frame1_40_40_40_40_k.png", editor.framePath);
		assertSame(editor.frameBitmap, collage().getmBitmap());
		// The first frame's insets are all 40, so in a 480-pixel-wide frame the region is 480 − 40
		// − 40 = 400 pixels wide.
		assertEquals(400, photo.getRect().width());
		assertEquals(Photos.WIDTH, photo.getmBitmapWidth());
		float s = collage().getmScaleFactor();
		// The photo is scaled so that its height spans the 400-pixel region at the collage's
		// scale.
		assertEquals(400 * s / Photos.HEIGHT, photo.scale, 0.01f);
		// A ProgressDialog that exists but no longer shows means the opening load has already
		// finished.
		assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());

		Bitmap screen = draw(editor.getWindow().getDecorView());
		// x = 10 lies in the 40-pixel border and shows the frame's own colour, while 150 and 330
		// fall inside the region and show the photo, red toward its left and blue toward its
		// right.
		assertTrue(near(screenPixel(screen, 10, 240), 0xc0, 0x39, 0x2b));
		assertTrue(near(screenPixel(screen, 150, 240), 255, 0, 0));
		assertTrue(near(screenPixel(screen, 330, 240), 0, 0, 255));
	}

	@Test
	public void groupListShowsSixCaptionedGroupsAndOpensTheChosenOne() throws Exception {
		AdapterView<?> groups = list(R.id.btn_frames, 2711);
		assertEquals(6, groups.getChildCount());
		assertEquals(editor.getString(R.string.funny_6),
				((TextView) groups.getChildAt(5).findViewById(R.id.text)).getText().toString());

		ImageView thumb = groups.getChildAt(0).findViewById(R.id.image);
		// Polls up to 50 times, 100 ms apart, letting queued work run each time, until the first
		// thumbnail reaches its 112-pixel width.
		for (int i = 0; i < 50 && ((BitmapDrawable) thumb.getDrawable()).getBitmap().getWidth() != 112; i++) {
			Thread.sleep(100);
			Photos.idle();
		}
		assertEquals(112, ((BitmapDrawable) thumb.getDrawable()).getBitmap().getWidth());

		// Row 2 opens group 3: currentGroup takes the enum value at that index, and the sorted
		// files of frames/group3 fill the four rows of list 2789.
		groups.getChildAt(2).performClick();
		AdapterView<?> frames = (AdapterView<?>) editor.findViewById(2789);
		assertEquals(GroupType.GROUP_3, editor.currentGroup);
		assertEquals(4, frames.getChildCount());
		assertEquals("frames/group3/frame2_60_30_60_90_k.png",
				((ImageParams) editor.frames.get(2)).text);
	}

	@Test
	public void choosingFrameReplacesPhotoOrSetsWallpaper() throws Exception {
		AdapterView<?> frames = (AdapterView<?>) editor.findViewById(2789);
		// Row 2 of the frame list shown with the editor is the frame with insets 60, 30, 60 and
		// 90.
		frames.getChildAt(2).performClick();
		Photos.idle();
		assertEquals("frame2_60_30_60_90_k.png", editor.framePath);
		// 480 − 60 − 60 leaves a region 360 pixels wide, and the view on screen is that width
		// times the collage's scale.
		assertEquals(360, photo.getRect().width());
		assertEquals((int) (360 * collage().getmScaleFactor()), photo.getLayoutParams().width);
		// a row reused for another frame takes that frame's background
		ListAdapter adapter = (ListAdapter) frames.getAdapter();
		// Position 2 is the chosen frame and position 1 is not, so the two reused rows swap to
		// opposite backgrounds.
		assertSame(editor.getDrawable(R.drawable.item_reselected).getConstantState(),
				adapter.getView(2, frames.getChildAt(3), frames).getBackground().getConstantState());
		assertSame(editor.getDrawable(R.drawable.item_no_text_normal).getConstantState(),
				adapter.getView(1, frames.getChildAt(2), frames).getBackground().getConstantState());

		// Saving renders and stores the picture; afterwards row 0, the wallpaper item, hands that
		// 480-pixel-wide picture to WallpaperHost without changing the frame.
		editor.findViewById(R.id.btn_save).performClick();
		Photos.idle();
		frames.getChildAt(0).performClick();
		assertEquals(480, WallpaperHost.wallpaper.getWidth());
		assertEquals("frame2_60_30_60_90_k.png", editor.framePath);
	}

	@Test
	public void filtersChangeSelectedPhotoPixels() {
		// Ten rows, one per filter label, with row 1 captioned Desert.
		AdapterView<?> filters = list(R.id.btn_filters, 404);
		assertEquals(10, filters.getChildCount());
		assertEquals(editor.getString(R.string.filter_Desert),
				((TextView) filters.getChildAt(1).findViewById(R.id.text)).getText().toString());
		// A quarter across and halfway down the photo lies in its red part.
		int x = photo.getWidth() / 4, y = photo.getHeight() / 2;
		assertTrue(near(draw(photo).getPixel(x, y), 255, 0, 0));

		filters.getChildAt(1).performClick();
		// Desert turns that red into a mid grey, and the Original filter in row 0 brings the red
		// back.
		assertTrue(near(draw(photo).getPixel(x, y), 128, 128, 128));

		filters.getChildAt(0).performClick();
		assertTrue(near(draw(photo).getPixel(x, y), 255, 0, 0));
	}

	@Test
	public void buttonsMoveTurnAndZoomSelectedPhoto() {
		// The adjust button swaps the list holder for the photo buttons.
		editor.findViewById(R.id.btn_adjust).performClick();
		assertEquals(View.VISIBLE, editor.findViewById(R.id.photo_buttons).getVisibility());
		assertEquals(View.GONE, editor.findViewById(R.id.list_holder).getVisibility());
		float x = photo.getmPosX(), y = photo.getmPosY(), scale = photo.scale;

		// Each press is one fixed step: two pixels of movement, one degree of turn and 0.03 of
		// zoom.
		editor.findViewById(R.id.arrow_left_button).performClick();
		editor.findViewById(R.id.arrow_down_button).performClick();
		editor.findViewById(R.id.r_rotate_view_button).performClick();
		editor.findViewById(R.id.zoom_in_button).performClick();
		assertEquals(x - 2, photo.getmPosX(), 0.001f);
		assertEquals(y + 2, photo.getmPosY(), 0.001f);
		assertEquals(1f, photo.rotation, 0.001f);
		assertEquals(scale + 0.03f, photo.scale, 0.001f);

		// At a scale of 0.02, zooming out leaves the scale as it is.
		photo.setScale(0.02f);
		editor.findViewById(R.id.zoom_out_button).performClick();
		assertEquals(0.02f, photo.scale, 0.0001f);
	}

	/** A touch at points of the photo, with their places on the screen as raw ones, as a window gives it. */
	private MotionEvent event(int action, float... xy) {
		int[] at = new int[2];
		photo.getLocationOnScreen(at);
		int count = xy.length / 2;
		MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[count];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
		for (int i = 0; i < count; i++) {
			props[i] = new MotionEvent.PointerProperties();
			props[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xy[2 * i] + at[0];
			coords[i].y = xy[2 * i + 1] + at[1];
			coords[i].pressure = 1;
		}
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, count, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
		// offsetLocation moves getX and getY back to view coordinates while getRawX and getRawY
		// keep the screen positions.
		event.offsetLocation(-at[0], -at[1]);
		return event;
	}

	/**
	 * Pointer index 1 is packed into the action's index bits, so these mark the second finger
	 * going down and up.
	 */
	private static final int SECOND_DOWN = MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
	private static final int SECOND_UP = MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);

	@Test
	public void touchSelectsDragsPinchesAndTwists() {
		// -1 matches no view, so a change proves the touch did the selecting.
		editor.selectedId = -1;
		float cx = photo.getWidth() / 2f, cy = photo.getHeight() / 2f;
		assertTrue(photo.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, cx, cy)));
		assertEquals(photo.getViewId(), editor.selectedId);

		float x = photo.getmPosX();
		photo.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, cx + 30, cy));
		photo.dispatchTouchEvent(event(MotionEvent.ACTION_UP, cx + 30, cy));
		assertEquals(x + 30, photo.getmPosX(), 0.001f);

		float scale = photo.scale;
		// Fingers 400 apart spread by 60 each step, to 700 after five moves, a ratio of 1.75
		// against the 1.3 asked for.
		photo.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, cx - 200, cy));
		photo.dispatchTouchEvent(event(SECOND_DOWN, cx - 200, cy, cx + 200, cy));
		for (int i = 1; i <= 5; i++)
			photo.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, cx - 200 - 30 * i, cy, cx + 200 + 30 * i, cy));
		assertTrue(photo.scale > scale * 1.3f);
		// The fingers stay 600 apart across while one goes down and the other up 40 per step; at
		// the end the line between them has dy −400 over dx 600, about −34 degrees.
		for (int i = 1; i <= 5; i++)
			photo.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, cx - 300, cy + 40 * i, cx + 300, cy - 40 * i));
		photo.dispatchTouchEvent(event(SECOND_UP, cx - 300, cy + 200, cx + 300, cy - 200));
		assertTrue(photo.rotation < -20);
	}

	@Test
	public void selectedRegionIsOutlined() {
		RelativeLayout collageHolder = editor.findViewById(R.id.frame_collage);
		// The outline for the selected photo is the collage holder's second child.
		assertTrue(collageHolder.getChildAt(1) instanceof HighlightView);
		Bitmap screen = draw(editor.getWindow().getDecorView());
		// Frame points (40, 240) and (240, 40) lie on the left and top edges of the 40..440
		// region, so they are yellow, while (200, 240) inside it is not.
		assertTrue(near(screenPixel(screen, 40, 240), 255, 255, 0));
		assertTrue(near(screenPixel(screen, 240, 40), 255, 255, 0));
		assertNotSame(Color.YELLOW, screenPixel(screen, 200, 240));
	}
}
