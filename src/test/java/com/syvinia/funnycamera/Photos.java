package com.syvinia.funnycamera;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Test helper: writes a photo (left half red, right half blue) and opens the editor on it as
 * Welcome hands it over, with background tasks run on the calling thread and the editor state
 * that AppConfig shares across tests set back to its defaults.
 */
final class Photos {
	static final int WIDTH = 600;
	static final int HEIGHT = 400;

	private Photos() {
	}

	static Uri write(File dir) throws IOException {
		Bitmap photo = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(photo);
		Paint paint = new Paint();
		paint.setColor(Color.RED);
		canvas.drawRect(0, 0, WIDTH / 2, HEIGHT, paint);
		paint.setColor(Color.BLUE);
		canvas.drawRect(WIDTH / 2, 0, WIDTH, HEIGHT, paint);
		File file = new File(dir, "photo.jpg");
		try (FileOutputStream out = new FileOutputStream(file)) {
			photo.compress(Bitmap.CompressFormat.JPEG, 100, out);
		}
		return Uri.fromFile(file);
	}

	static ActivityController<FunnyFrame> openEditor(File dir) throws IOException {
		ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
		AppConfig.frames.clear();
		AppConfig.barHeight = 78;
		AppConfig.topStackOrder = 0;
		AppConfig.previewText = "";
		AppConfig.textColor = Color.WHITE;
		AppConfig.selectedIndex = 0;
		AppConfig.dpi = 160;
		PhotoEditor app = (PhotoEditor) RuntimeEnvironment.getApplication();
		app.setImageUri(write(dir));
		app.setImageSet(false);
		ActivityController<FunnyFrame> controller = Robolectric.buildActivity(FunnyFrame.class).setup();
		idle();
		return controller;
	}

	static void idle() {
		for (int i = 0; i < 5; i++)
			shadowOf(Looper.getMainLooper()).idle();
	}
}
