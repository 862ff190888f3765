/*
 * Drives the launch and drawing screens under Robolectric with native graphics, so the spray the
 * drawing view paints can be read back as real pixels. Each test builds its screens through
 * Screens, acts with button clicks, synthetic drags and the back key, and then checks a
 * Screens.shot snapshot, the toolbar flipper's displayed child, dialogs, toasts or started
 * intents. Painted pixels are counted by exact colour, while the background, which comes from a
 * JPEG, is compared with near.
 */
package com.Brarevio;

import static com.Brarevio.Screens.count;
import static com.Brarevio.Screens.drag;
import static com.Brarevio.Screens.near;
import static com.Brarevio.Screens.shot;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.SeekBar;
import android.widget.ViewFlipper;

import java.io.File;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

/** Launch, spray, brush settings, eraser, save, share, back. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DrawingTest {
	/** backgrounds/pic1.jpg, the default background. */
	static final int PIC1 = 0xFFEF9A9A;

	@Test
	public void launchScreenOpensTheDrawingScreen() {
		MainActivity main = Screens.launch();
		// The full-screen bit is tested by mask because the window may carry other flags too.
		assertTrue((main.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		View start = main.findViewById(R.id.start_button);
		AnimationDrawable animation = (AnimationDrawable) start.getBackground();
		assertTrue(animation.getNumberOfFrames() >= 2);
		assertFalse(animation.isRunning());
		// The bottom bar is a fifth of the display height by integer division, for example 160
		// pixels on an 800-pixel-high display.
		assertEquals(main.getResources().getDisplayMetrics().heightPixels / 5, main.findViewById(R.id.linLlay).getHeight());

		start.performClick();
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(GraffitiActivity.class.getName(), next.getComponent().getClassName());
		GraffitiActivity graffiti = Robolectric.buildActivity(GraffitiActivity.class, next).setup().get();
		// Child 0 of the flipper is the main toolbar, the one back returns to.
		assertEquals(0, ((ViewFlipper) graffiti.findViewById(R.id.view_flipper)).getDisplayedChild());
		// One pack button, the child PicturesTest taps to open the sticker grid.
		assertEquals(1, ((ViewGroup) graffiti.findViewById(R.id.icon_buttons_layout)).getChildCount());
	}

	@Test
	public void draggingSpraysTheColourOverTheBackground() {
		GraffitiActivity activity = Screens.openGraffiti(null);
		View view = activity.graffitiView;
		// One stroke from (60, 200) through (160, 200) to (260, 200), in the default colour, red.
		drag(view, 60, 200, 160, 200, 260, 200);
		Bitmap shot = shot(view);
		// More than 50 exactly red pixels lie in the 81 x 81 square around the stroke's middle.
		assertTrue(count(shot, Color.RED, 160, 200, 40) > 50);
		// the brush's radius is 40 and its farthest dots land within twice that: nothing lands far below the path
		assertEquals(0, count(shot, Color.RED, 160, 330, 40));
		assertTrue(near(PIC1, shot.getPixel(160, 330)));
	}

	@Test
	public void brushSettingsApplySizeDensityAndColour() {
		GraffitiActivity activity = Screens.openGraffiti(null);
		View view = activity.graffitiView;
		activity.findViewById(R.id.brush_settings_button).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		SeekBar size = dialog.findViewById(R.id.brush_size);
		SeekBar density = dialog.findViewById(R.id.brush_width);
		// Defaults are size 40 of 100 and density 4 of 10; one list shows all four values when it
		// fails.
		assertEquals(Arrays.asList(40, 100, 4, 10),
				Arrays.asList(size.getProgress(), size.getMax(), density.getProgress(), density.getMax()));
		size.setProgress(10);
		density.setProgress(0);
		dialog.findViewById(R.id.dialog_insert).performClick();
		assertFalse(dialog.isShowing());

		int[] ids = { R.id.color_blue, R.id.color_green, R.id.color_black, R.id.color_red, R.id.color_white,
				R.id.color_yellow, R.id.color_magenta, R.id.color_cyan };
		int[] colours = { Color.BLUE, Color.GREEN, Color.BLACK, Color.RED, Color.WHITE, Color.YELLOW, Color.MAGENTA,
				Color.CYAN };
		// The colour buttons are clicked on the closed dialog, each colour tapping its own spot 38
		// pixels right of the last, x from 25 to 291.
		for (int i = 0; i < ids.length; i++) {
			dialog.findViewById(ids[i]).performClick();
			drag(view, 25 + 38 * i, 100);
			Bitmap shot = shot(view);
			// radius 10: the farthest dots land within twice that, plus the dot's width
			assertTrue(count(shot, colours[i], 25 + 38 * i, 100, 22) > 0);
			// Equal counts at half sides 22 and 40 show no dot of this colour lies beyond 22.
			assertEquals(count(shot, colours[i], 25 + 38 * i, 100, 22), count(shot, colours[i], 25 + 38 * i, 100, 40));
		}

		activity.findViewById(R.id.brush_settings_button).performClick();
		dialog = ShadowDialog.getLatestDialog();
		((SeekBar) dialog.findViewById(R.id.brush_size)).setProgress(100);
		dialog.findViewById(R.id.dialog_cancel).performClick();
		assertFalse(dialog.isShowing());
		drag(view, 160, 300);
		Bitmap shot = shot(view);
		// The last colour chosen, cyan, still sprays with radius 10: nothing lands between 22 and
		// 90 from the tap.
		assertEquals(count(shot, Color.CYAN, 160, 300, 22), count(shot, Color.CYAN, 160, 300, 90));
	}

	@Test
	public void eraserClearsPaintAndKeepsTheBackground() {
		GraffitiActivity activity = Screens.openGraffiti(null);
		View view = activity.graffitiView;
		ViewFlipper flipper = activity.findViewById(R.id.view_flipper);
		drag(view, 160, 200);
		assertTrue(count(shot(view), Color.RED, 160, 200, 25) > 0);

		// Eraser mode shows the third toolbar, child 2, and hides the clear button.
		activity.findViewById(R.id.eraser_button).performClick();
		assertEquals(2, flipper.getDisplayedChild());
		assertEquals(View.GONE, activity.findViewById(R.id.clear_button).getVisibility());
		drag(view, 160, 200);
		Bitmap shot = shot(view);
		// Erasing over the same spot removes every red pixel near it and brings back the
		// background, not a blank.
		assertEquals(0, count(shot, Color.RED, 160, 200, 25));
		assertTrue(near(PIC1, shot.getPixel(160, 200)));

		// Undo on that toolbar leaves eraser mode: the main toolbar and clear button return and a
		// drag paints red again.
		activity.findViewById(R.id.undo_button).performClick();
		assertEquals(0, flipper.getDisplayedChild());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.clear_button).getVisibility());
		drag(view, 160, 200);
		assertTrue(count(shot(view), Color.RED, 160, 200, 25) > 0);
	}

	@Test
	public void saveWritesANewPictureEachTimeAndScansIt() {
		GraffitiActivity activity = Screens.openGraffiti(null);
		View view = activity.graffitiView;
		drag(view, 160, 100);
		activity.findViewById(R.id.save_button).performClick();
		File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "GraffitiCreator");
		File saved = folder.listFiles()[0];
		// The toast names the file relative to the public Pictures directory.
		assertEquals("Saved to GraffitiCreator/" + saved.getName(), ShadowToast.getTextOfLatestToast());
		assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(saved.getAbsolutePath()));
		Bitmap picture = BitmapFactory.decodeFile(saved.getPath());
		assertEquals(view.getWidth(), picture.getWidth());
		assertTrue(near(PIC1, picture.getPixel(160, 300)));
		int sprayed = 0;
		// JPEG shifts exact colours, so spray is found by its green channel: red has green 0 and
		// the default background green 154, and any pixel below 100 in the 80 x 80 square around
		// the tap counts.
		for (int x = 120; x < 200; x++)
			for (int y = 60; y < 140; y++)
				if (Color.green(picture.getPixel(x, y)) < 100)
					sprayed++;
		assertTrue(sprayed > 0);

		// A second save writes a second file rather than replacing the first.
		activity.findViewById(R.id.save_button).performClick();
		assertEquals(2, folder.listFiles().length);
	}

	@Test
	public void saveFailureSaysSo() throws Exception {
		GraffitiActivity activity = Screens.openGraffiti(null);
		File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		pictures.mkdirs();
		// a file where the folder should be
		new File(pictures, "GraffitiCreator").createNewFile();
		activity.findViewById(R.id.save_button).performClick();
		// A save that cannot make its folder shows the error toast from resources.
		assertEquals(activity.getString(R.string.toast_save_error), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void shareSendsTheSavedPicture() {
		GraffitiActivity activity = Screens.openGraffiti(null);
		activity.findViewById(R.id.share_button).performClick();
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/*", send.getType());
		Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
		// Even with nothing drawn, the stream's path names a file that exists, so share saves the
		// picture to a real file first.
		assertTrue(new File(stream.getPath()).isFile());
	}

	@Test
	public void backReturnsToTheMainToolbarThenCloses() {
		GraffitiActivity activity = Screens.openGraffiti(null);
		ViewFlipper flipper = activity.findViewById(R.id.view_flipper);
		activity.findViewById(R.id.tools_gallery_button).performClick();
		assertEquals(1, flipper.getDisplayedChild());
		activity.onBackPressed();
		assertEquals(0, flipper.getDisplayedChild());

		// Back from the eraser toolbar also turns eraser mode off and shows clear again, and the
		// activity stays open.
		activity.findViewById(R.id.eraser_button).performClick();
		activity.onBackPressed();
		assertEquals(0, flipper.getDisplayedChild());
		assertFalse(activity.graffitiView.getEraserModeStatus());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.clear_button).getVisibility());
		assertFalse(activity.isFinishing());

		// Only back from the main toolbar finishes the activity.
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}
}
