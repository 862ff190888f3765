/*
 * Test helpers shared by the drawing and picture tests: they open screens as the app's own buttons
 * and results do, send synthetic touch events, and read a view's pixels. Opening helpers capture
 * the intent an activity records as started and build the next activity from it, so each screen
 * runs with the extras the app put there.
 */
package com.Brarevio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * Opens the app's screens the way its own buttons do, touches views and reads their pixels.
 */
final class Screens {
	static MainActivity launch() {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.Brarevio");
		return Robolectric.buildActivity(MainActivity.class, launch).setup().get();
	}

	/** The drawing screen, opened from the launch screen's start button. */
	static GraffitiActivity openGraffiti(String assetExtra) {
		MainActivity main = launch();
		main.findViewById(R.id.start_button).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		// The extra is added to the captured intent before the drawing screen is built from it.
		if (assetExtra != null)
			intent.putExtra("asset", assetExtra);
		return Robolectric.buildActivity(GraffitiActivity.class, intent).setup().get();
	}

	/** Starts the activity that from asked for a result, checking its class and request code. */
	static <T extends Activity> T openForResult(Activity from, Class<T> type, int requestCode) {
		// Taking the recorded start consumes it, so each call pairs with one
		// startActivityForResult.
		ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
		assertEquals(requestCode, started.requestCode);
		assertEquals(type.getName(), started.intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, started.intent).setup().get();
	}

	/** Hands the finished child's result back to from. */
	static void returnResult(Activity from, Activity child) {
		assertTrue(child.isFinishing());
		// The child's own intent identifies the request that started it, paired with the result
		// code and data it set.
		shadowOf(from).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
	}

	static void touch(View view, int action, float... xy) {
		// Values come in x, y pairs, one per pointer with ids from 0; an odd last value is
		// ignored.
		int count = xy.length / 2;
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
		for (int i = 0; i < count; i++) {
			properties[i] = new MotionEvent.PointerProperties();
			properties[i].id = i;
			properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xy[2 * i];
			coords[i].y = xy[2 * i + 1];
			coords[i].pressure = 1;
			coords[i].size = 1;
		}
		long now = SystemClock.uptimeMillis();
		// Event and down time are the same instant, with touchscreen source, no meta or button
		// state and precision 1.
		MotionEvent event = MotionEvent.obtain(now, now, action, count, properties, coords, 0, 0, 1, 1, 0, 0,
				InputDevice.SOURCE_TOUCHSCREEN, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	/** One finger down at the first point, moved through the others, then lifted. */
	static void drag(View view, float... xy) {
		// For example drag(v, 60, 200, 160, 200) sends down at (60, 200), a move to (160, 200) and
		// up there; at least one pair is needed.
		touch(view, MotionEvent.ACTION_DOWN, xy[0], xy[1]);
		for (int i = 2; i < xy.length; i += 2)
			touch(view, MotionEvent.ACTION_MOVE, xy[i], xy[i + 1]);
		touch(view, MotionEvent.ACTION_UP, xy[xy.length - 2], xy[xy.length - 1]);
	}

	static Bitmap shot(View view) {
		// Needs a laid-out view: createBitmap rejects a width or height of 0.
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}

	/** Pixels of exactly this colour within the square of the given half side around (x, y). */
	static int count(Bitmap bitmap, int colour, int x, int y, int half) {
		int n = 0;
		// Bounds are clipped to the bitmap; the full square has side 2 x half + 1, for example 81
		// for half 40, and colours must match exactly, alpha included.
		for (int i = Math.max(0, x - half); i <= Math.min(bitmap.getWidth() - 1, x + half); i++)
			for (int j = Math.max(0, y - half); j <= Math.min(bitmap.getHeight() - 1, y + half); j++)
				if (bitmap.getPixel(i, j) == colour)
					n++;
		return n;
	}

	/** Colours equal but for JPEG's small shifts. */
	static boolean near(int expected, int actual) {
		// Each of red, green and blue must differ by less than 12; alpha is not compared.
		return Math.abs(Color.red(expected) - Color.red(actual)) < 12
				&& Math.abs(Color.green(expected) - Color.green(actual)) < 12
				&& Math.abs(Color.blue(expected) - Color.blue(actual)) < 12;
	}
}
