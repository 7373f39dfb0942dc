/*
 * Starts Welcome with the launcher intent and answers its gallery chooser with a photo from
 * Photos.write. It then opens the editor with the intent Welcome started and saves PNG snapshots
 * of both screens into target/screens. The fixed screen qualifiers keep the snapshot size the same
 * on every run.
 */
package com.syvinia.funnycamera;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app as the launcher does, answers the image chooser with a photo it writes, and saves
 * a PNG of each screen it opens into target/screens. Run: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

	@Test
	public void start() throws Exception {
		File out = new File("target/screens");
		out.mkdirs();
		// Background tasks run inline on the calling thread, since this test does not go through
		// Photos.openEditor.
		ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());

		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		Welcome welcome = Robolectric.buildActivity(Welcome.class, launch).setup().get();
		save(welcome, new File(out, "welcome.png"));

		welcome.findViewById(R.id.btnGallery).performClick();
		Intent chooser = shadowOf(welcome).getNextStartedActivityForResult().intent;
		System.out.println("Chooser: " + chooser);
		// The photo is written into the output folder and handed back as the chooser's result.
		shadowOf(welcome).receiveResult(chooser, Activity.RESULT_OK,
				new Intent().setData(Photos.write(out)));

		Intent next = shadowOf(welcome).getNextStartedActivity();
		FunnyFrame editor = Robolectric.buildActivity(FunnyFrame.class, next).setup().get();
		Photos.idle();
		save(editor, new File(out, "editor.png"));
		System.out.println("Screens saved in " + out.getAbsolutePath());
	}

	private static void save(Activity activity, File file) throws Exception {
		View root = activity.getWindow().getDecorView();
		// The decor view must already be laid out, because a zero width or height would make
		// createBitmap throw.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (FileOutputStream stream = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
		}
	}
}
