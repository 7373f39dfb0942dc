/*
 * Launches Welcome through the package's launch intent and checks its start screen and the
 * density-based sizes it writes into AppConfig. It also checks the gallery chooser and how its
 * results are handled, and the exit dialog shown on back. That dialog's choices are read back from
 * the skipMessage string in shared preferences, which persists across a relaunch within one test.
 */
package com.syvinia.funnycamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.widget.CheckBox;

import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xhdpi")
public class WelcomeTest {
	private Welcome welcome;

	@Before
	public void launch() {
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// The package's launch intent must resolve to Welcome, so each test starts the app as the
		// launcher would.
		assertEquals(Welcome.class.getName(), launch.getComponent().getClassName());
		welcome = Robolectric.buildActivity(Welcome.class, launch).setup().get();
	}

	@Test
	public void startsWithGalleryButtonAndScreenSettings() {
		assertNotNull(welcome.findViewById(R.id.btnGallery));
		assertTrue(welcome.findViewById(R.id.adView) instanceof AdView);
		// xhdpi is 320 dpi, and the other three values are the sizes Welcome is expected to set
		// for that density.
		assertEquals(320, AppConfig.dpi);
		assertEquals(104, AppConfig.barHeight);
		assertEquals(160, AppConfig.groupItemWidth);
		assertEquals(144, AppConfig.filterItemWidth);
	}

	@Test
	public void galleryAnswerStartsEditorWithPhoto() {
		welcome.findViewById(R.id.btnGallery).performClick();
		ShadowActivity.IntentForResult chooser = shadowOf(welcome).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
		Intent pick = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		assertEquals("image/*", pick.getType());
		// The same chooser intent must also appear among the plain started activities.
		assertEquals(chooser.intent, shadowOf(welcome).getNextStartedActivity());

		// A cancelled result must start nothing.
		shadowOf(welcome).receiveResult(chooser.intent, Activity.RESULT_CANCELED, null);
		assertNull(shadowOf(welcome).getNextStartedActivity());

		Uri photo = Uri.parse("file:///sdcard/photo.jpg");
		shadowOf(welcome).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(photo));
		assertEquals(FunnyFrame.class.getName(),
				shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
		PhotoEditor app = (PhotoEditor) welcome.getApplication();
		assertEquals(photo, app.getImageUri());
		assertFalse(app.isImageSet());
	}

	@Test
	public void galleryFailuresShowToasts() {
		// A result for request code 1001 that carries no data is expected to show the
		// could-not-load toast.
		welcome.onActivityResult(1001, Activity.RESULT_OK, null);
		assertEquals(welcome.getString(R.string.could_not_load), ShadowToast.getTextOfLatestToast());

		// With activity checking on, an intent that no registered activity answers fails to start,
		// which should give the no-gallery toast.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		welcome.findViewById(R.id.btnGallery).performClick();
		assertEquals(welcome.getString(R.string.not_found_gallery_app), ShadowToast.getTextOfLatestToast());
	}

	private Dialog pressBack() {
		// Both the down and the up event are sent, as in a real key press.
		welcome.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		welcome.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		return ShadowDialog.getLatestDialog();
	}

	private String skipMessage() {
		return welcome.getSharedPreferences("lighttouchfunnycamera", Context.MODE_PRIVATE)
				.getString("skipMessage", null);
	}

	@Test
	public void backAsksAndExitRemembersChoice() {
		Dialog dialog = pressBack();
		assertTrue(dialog.isShowing());
		assertFalse(welcome.isFinishing());

		((CheckBox) dialog.findViewById(R.id.skip)).setChecked(true);
		// Exit with skip checked stores the string "true" and finishes the activity.
		dialog.findViewById(R.id.btnExit).performClick();
		assertEquals("true", skipMessage());
		assertTrue(welcome.isFinishing());

		// launch() replaces welcome with a new activity, but the preferences persist. Back should
		// then finish it without showing a new dialog, so getLatestDialog still returns the old
		// one.
		launch();
		assertEquals(dialog, pressBack());
		assertTrue(welcome.isFinishing());
	}

	@Test
	public void rateOpensStoreListingOrToast() {
		Dialog dialog = pressBack();
		dialog.findViewById(R.id.btnSure).performClick();
		// Rate stores the string "false" before opening the store listing.
		assertEquals("false", skipMessage());
		Intent store = shadowOf(welcome).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=com.syvinia.funnycamera", store.getDataString());

		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		// With activity checking on, the store intent finds no activity, so the not-found toast is
		// expected instead.
		pressBack().findViewById(R.id.btnSure).performClick();
		assertEquals(welcome.getString(R.string.not_found_google_play), ShadowToast.getTextOfLatestToast());
	}
}
