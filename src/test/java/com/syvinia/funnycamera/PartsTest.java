/*
 * Tests single editor parts on their own under Robolectric: the blur a CollageView applies to its
 * background, the frame background FrameCollageView paints with holes cut for masks,
 * LayoutHelper's widening of children, and HighlightView's outline. Each test builds a small
 * bitmap or layout, draws or measures it, and checks chosen pixels or sizes.
 */
package com.syvinia.funnycamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

import com.syvinia.a.a.MaskList;
import com.syvinia.a.a.RoundRectMask;
import com.syvinia.a.c.LayoutHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class PartsTest {
	private Context context;

	@Before
	public void setUp() {
		context = RuntimeEnvironment.getApplication();
		// frameSize is a static field of AppConfig, so it is set before each test.
		AppConfig.frameSize = 40;
	}

	@Test
	public void blurMixesColoursAcrossEdgesAndKeepsTheInput() throws Exception {
		// Red top-left quarter on blue: one edge across the rows, one across the columns.
		Bitmap sharp = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
		sharp.eraseColor(Color.BLUE);
		for (int x = 0; x < 20; x++)
			for (int y = 0; y < 20; y++)
				sharp.setPixel(x, y, Color.RED);

		CollageView view = new CollageView(context);
		// setBlurBitmap keeps the blurred copy only in the private field blurBitmap, read here by
		// reflection.
		view.setBlurBitmap(sharp);

		Field field = CollageView.class.getDeclaredField("blurBitmap");
		field.setAccessible(true);
		Bitmap blurred = (Bitmap) field.get(view);
		assertEquals(40, blurred.getWidth());
		assertEquals(40, blurred.getHeight());
		// The pairs straddle the vertical edge between columns 19 and 20 and the horizontal edge
		// between rows 19 and 20; on each side both red and blue now exceed 60.
		for (int[] p : new int[][] { { 19, 2 }, { 20, 2 }, { 2, 19 }, { 2, 20 } }) {
			int c = blurred.getPixel(p[0], p[1]);
			assertTrue(Integer.toHexString(c), Color.red(c) > 60 && Color.blue(c) > 60);
		}
		// The red side of the edge keeps more red than the blue side.
		assertTrue(Color.red(blurred.getPixel(19, 2)) > Color.red(blurred.getPixel(20, 2)));
		// The corner stays pure red, since all the kernel reaches from there is red, and the input
		// bitmap keeps its sharp edges.
		assertEquals(Color.RED, blurred.getPixel(0, 0));
		assertEquals(Color.RED, sharp.getPixel(19, 19));
		assertEquals(Color.BLUE, sharp.getPixel(20, 2));
		assertEquals(Color.BLUE, sharp.getPixel(2, 20));
	}

	@Test
	public void frameBackgroundTilesBorderOrIsWhiteWithMasksCut() {
		Bitmap tile = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
		tile.eraseColor(Color.GREEN);
		// The magenta pixel marks where each 4 by 4 tile starts.
		tile.setPixel(0, 0, Color.MAGENTA);
		MaskList masks = new MaskList();
		masks.addMask(new RoundRectMask(10, 10, 20, 20, 0));
		masks.addMask(new RoundRectMask(24, 6, 34, 14, 0));
		// the inset shrinks this one to 28..36 by 18..26
		masks.addMask(new RoundRectMask(26, 16, 38, 28, 2));

		Bitmap tiled = draw(masks, tile);
		// Points whose coordinates are both multiples of 4 are magenta and the others green, so
		// the tile repeats every 4 pixels.
		for (int[] p : new int[][] { { 0, 0 }, { 4, 8 }, { 36, 36 }, { 8, 32 } })
			assertEquals(Color.MAGENTA, tiled.getPixel(p[0], p[1]));
		for (int[] p : new int[][] { { 1, 0 }, { 5, 9 }, { 39, 39 }, { 22, 30 } })
			assertEquals(Color.GREEN, tiled.getPixel(p[0], p[1]));
		// The tiles leave (44, 44) empty, while the plain white fill below covers it.
		assertEquals(Color.TRANSPARENT, tiled.getPixel(44, 44));
		assertCut(tiled);

		Bitmap plain = draw(masks, null);
		for (int[] p : new int[][] { { 0, 0 }, { 22, 30 }, { 44, 44 } })
			assertEquals(Color.WHITE, plain.getPixel(p[0], p[1]));
		assertCut(plain);
	}

	@Test
	public void measureChildrenMakesAllAsWideAsTheWidest() {
		LinearLayout layout = new LinearLayout(context);
		for (int width : new int[] { 30, 80, 50 }) {
			View child = new View(context);
			child.setMinimumWidth(width);
			layout.addView(child, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT));
		}

		// The widest of 30, 80 and 50 is 80, which every child's layout width takes.
		new LayoutHelper().measureChildren(layout);

		for (int i = 0; i < layout.getChildCount(); i++)
			assertEquals(80, layout.getChildAt(i).getLayoutParams().width);
	}

	@Test
	public void highlightOutlinesTheShiftedAndScaledMask() {
		// Scaled twice about (50, 50), then shifted by (5, 5): the mask 30..60 lands on 15..75.
		HighlightView view = new HighlightView(context, 5, 5, 2, 100, 100);
		view.setRect(new RoundRectMask(30, 30, 60, 60, 0));
		Bitmap out = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);

		view.draw(new Canvas(out));

		// Only the stroke is yellow: (45, 45) and (25, 45) inside the outline stay clear, as do
		// (5, 45) and (90, 90) outside it.
		for (int[] p : new int[][] { { 15, 45 }, { 75, 45 }, { 45, 15 }, { 45, 75 } })
			assertEquals(Color.YELLOW, out.getPixel(p[0], p[1]));
		for (int[] p : new int[][] { { 45, 45 }, { 25, 45 }, { 5, 45 }, { 90, 90 } })
			assertEquals(Color.TRANSPARENT, out.getPixel(p[0], p[1]));
	}

	private Bitmap draw(MaskList masks, Bitmap border) {
		FrameCollageView view = new FrameCollageView(context, null, 0, 0, 1);
		view.setRectArray(masks);
		view.setBorderBitmap(border);
		Bitmap out = Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888);
		// onDraw is called directly on a 50 by 50 canvas, without laying the view out.
		view.onDraw(new Canvas(out));
		return out;
	}

	private static void assertCut(Bitmap out) {
		// These points lie inside the three masks, the last within its shrunk bounds, so they are
		// cut out.
		for (int[] p : new int[][] { { 15, 15 }, { 11, 19 }, { 29, 10 }, { 32, 22 } })
			assertEquals(Color.TRANSPARENT, out.getPixel(p[0], p[1]));
		// (15, 22) is below the first mask, and (37, 22) and (32, 27) lie inside the third mask's
		// given bounds but outside its shrunk ones, so the inset keeps them painted.
		for (int[] p : new int[][] { { 15, 22 }, { 37, 22 }, { 32, 27 } })
			assertNotEquals(Color.TRANSPARENT, out.getPixel(p[0], p[1]));
	}
}
