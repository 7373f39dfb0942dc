package com.syvinia.funnycamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.RelativeLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class EditorTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void opensWithPhotoCoverFittedInFirstFrame() throws Exception {
		FunnyFrame editor = Photos.openEditor(folder.getRoot()).get();

		assertEquals("frame1_40_40_40_40_k.png", editor.framePath);
		assertEquals(1, editor.photoViews.size());
		ImageStickerView photo = editor.photoViews.values().iterator().next();
		assertEquals(400, photo.getRect().width());
		RelativeLayout holder = editor.findViewById(R.id.photos_holder);
		assertEquals(photo, holder.getChildAt(0));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}
}
