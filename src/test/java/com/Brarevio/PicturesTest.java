/*
 * Checks the ways a picture enters the drawing: bundled and phone-gallery backgrounds, a
 * background named at launch, asset stickers, typed text and stencil patterns. Each flow starts
 * from Screens.openGraffiti, follows the app's own result round trip through Screens.openForResult
 * and Screens.returnResult, then reads pixels from a snapshot of the drawing view. Sticker tests
 * share placeBarSticker, which leaves the orange bar in the middle with the sticker toolbar shown;
 * touches move it and undo commits it into the picture.
 */
package com.Brarevio;

import static com.Brarevio.Screens.count;
import static com.Brarevio.Screens.drag;
import static com.Brarevio.Screens.near;
import static com.Brarevio.Screens.shot;
import static com.Brarevio.Screens.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ViewFlipper;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Backgrounds, stickers, text, stencil patterns. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PicturesTest {
	static final int ORANGE = 0xFFFF9800; // images/shapes/bar.png, 120 x 40
	static final int STENCIL = 0xFF424242; // patterns/disc.png, 160 x 160

	/** The media store as the phone's gallery answers: a picked picture's file path. */
	public static class PickedPictures extends ContentProvider {
		/**
		 * Static so the test can set it before Robolectric creates the provider; every query
		 * answers with this one path.
		 */
		static String path;

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
			// The uri, projection, selection and sort are ignored: any query returns one row whose
			// DATA column holds path.
			MatrixCursor cursor = new MatrixCursor(new String[] { MediaStore.Images.Media.DATA });
			cursor.addRow(new Object[] { path });
			return cursor;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/**
	 * Opens the toolbox gallery dialog and clicks one of its buttons, returning the dialog so the
	 * caller can check it closed.
	 */
	private static Dialog openGalleryDialog(GraffitiActivity activity, int button) {
		activity.findViewById(R.id.toolbox_gallery_button).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(button).performClick();
		return dialog;
	}

	@Test
	public void bundledBackgroundReplacesThePictureAndKeepsThePaint() {
		GraffitiActivity activity = Screens.openGraffiti(null);
		View view = activity.graffitiView;
		drag(view, 160, 100);
		Dialog dialog = openGalleryDialog(activity, R.id.background_gallery_button);
		assertFalse(dialog.isShowing());
		BackgroundGalleryActivity gallery = Screens.openForResult(activity, BackgroundGalleryActivity.class, 3);
		GridView grid = gallery.findViewById(R.id.background_grid);
		assertEquals(13, grid.getAdapter().getCount());
		// the asset manager counts each stream that is open: loading the pictures leaves none
		int open = ReflectionHelpers.getField(gallery.getAssets(), "mNumRefs");
		// Called again by hand so the open count is compared across one full load.
		gallery.loadPictures();
		assertTrue((int) ReflectionHelpers.getField(gallery.getAssets(), "mNumRefs") <= open);
		// Positions count from 0, so item 4 is the fifth picture.
		grid.performItemClick(null, 4, 0);
		assertEquals("backgrounds/pic5.jpg", shadowOf(gallery).getResultIntent().getStringExtra("asset"));
		Screens.returnResult(activity, gallery);
		Bitmap shot = shot(view);
		// The new background shows below the stroke, and the red at (160, 100) survives it.
		assertTrue(near(0xFF9FA8DA, shot.getPixel(160, 300)));
		assertTrue(count(shot, Color.RED, 160, 100, 40) > 0);
	}

	@Test
	public void pictureFromThePhoneGalleryBecomesTheBackground() throws Exception {
		// A solid green 40 x 60 JPEG in a temp file is the picture the gallery will return.
		File picture = File.createTempFile("picked", ".jpg");
		Bitmap green = Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888);
		green.eraseColor(0xFF2E7D32);
		FileOutputStream out = new FileOutputStream(picture);
		green.compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		// Set before the provider is registered under the media store's authority, so the app's
		// query on the picked uri reaches PickedPictures.
		PickedPictures.path = picture.getPath();
		Robolectric.setupContentProvider(PickedPictures.class, MediaStore.AUTHORITY);

		GraffitiActivity activity = Screens.openGraffiti(null);
		assertFalse(openGalleryDialog(activity, R.id.external_gallery_button).isShowing());
		ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(1, pick.requestCode);
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		// The result's data is an image uri with id 7; the provider ignores the id and answers the
		// temp file's path.
		shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK,
				new Intent().setData(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "7")));
		// The picture covers (160, 200), far outside its own 40 x 60 size.
		assertTrue(near(0xFF2E7D32, shot(activity.graffitiView).getPixel(160, 200)));
	}

	@Test
	public void launchExtraSetsTheBackground() {
		// The asset extra on the drawing screen's intent sets its background before any touch.
		GraffitiActivity activity = Screens.openGraffiti("backgrounds/pic9.jpg");
		assertTrue(near(0xFFA5D6A7, shot(activity.graffitiView).getPixel(160, 200)));
	}

	/** Taps the pack's button and the grid's first thumbnail, the bar. */
	private static GraffitiActivity placeBarSticker() {
		GraffitiActivity activity = Screens.openGraffiti(null);
		((ViewGroup) activity.findViewById(R.id.icon_buttons_layout)).getChildAt(0).performClick();
		// The pack button starts GridActivity with request code 0; its grid lists the pack's two
		// stickers.
		GridActivity grid = Screens.openForResult(activity, GridActivity.class, 0);
		GridView gridView = grid.findViewById(R.id.gridView);
		assertEquals(2, gridView.getAdapter().getCount());
		gridView.performItemClick(null, 0, 0);
		assertEquals("images/shapes/bar.png", shadowOf(grid).getResultIntent().getStringExtra(GridActivity.imagePathExtra));
		Screens.returnResult(activity, grid);
		// A placed sticker shows toolbar child 2, the same one eraser mode uses, whose undo button
		// leaves it.
		assertEquals(2, ((ViewFlipper) activity.findViewById(R.id.view_flipper)).getDisplayedChild());
		return activity;
	}

	@Test
	public void stickerIsMovedAndCommittedIntoThePicture() {
		GraffitiActivity activity = placeBarSticker();
		View view = activity.graffitiView;
		// the bar lies in the middle: x 100..220, y 178..218
		assertTrue(near(ORANGE, shot(view).getPixel(110, 198)));
		// Starting on the bar and ending 60 right and 100 down moves it to x 160..280, y 278..318,
		// which holds (270, 298).
		drag(view, 160, 200, 190, 250, 220, 300);
		activity.findViewById(R.id.undo_button).performClick();
		assertEquals(0, ((ViewFlipper) activity.findViewById(R.id.view_flipper)).getDisplayedChild());
		// committed, it no longer follows the finger
		drag(view, 160, 200, 100, 100);
		Bitmap shot = shot(view);
		assertTrue(near(ORANGE, shot.getPixel(270, 298)));
		assertFalse(near(ORANGE, shot.getPixel(110, 198)));
	}

	@Test
	public void twoFingerTwistTurnsAndPinchScalesTheSticker() {
		GraffitiActivity activity = placeBarSticker();
		View view = activity.graffitiView;
		assertFalse(near(ORANGE, shot(view).getPixel(160, 245)));
		// Pointer index 1 shifted into the action bits makes POINTER_DOWN and POINTER_UP refer to
		// the second finger.
		int second = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
		touch(view, MotionEvent.ACTION_DOWN, 120, 198);
		// Both fingers rest on the bar, 80 apart on a level line through its middle.
		touch(view, MotionEvent.ACTION_POINTER_DOWN | second, 120, 198, 200, 198);
		// One move sets them 80 apart on an upright line with the same midpoint (160, 198): a
		// quarter turn with no change of spread.
		touch(view, MotionEvent.ACTION_MOVE, 160, 158, 160, 238);
		touch(view, MotionEvent.ACTION_POINTER_UP | second, 160, 158, 160, 238);
		touch(view, MotionEvent.ACTION_UP, 160, 158);
		Bitmap shot = shot(view);
		// turned upright: 40 wide, 120 high
		assertTrue(near(ORANGE, shot.getPixel(160, 245)));
		// Turned a quarter about (160, 198), the bar spans x 140..180, y 138..258, so (210, 198)
		// and (160, 275) fall outside it.
		assertFalse(near(ORANGE, shot.getPixel(210, 198)));
		assertFalse(near(ORANGE, shot.getPixel(160, 275)));

		// Now a level pinch whose spread grows from 100 to 260 in ten steps of 16, with no turn.
		touch(view, MotionEvent.ACTION_DOWN, 110, 198);
		touch(view, MotionEvent.ACTION_POINTER_DOWN | second, 110, 198, 210, 198);
		for (int i = 1; i <= 10; i++)
			touch(view, MotionEvent.ACTION_MOVE, 110 - 8 * i, 198, 210 + 8 * i, 198);
		touch(view, MotionEvent.ACTION_POINTER_UP | second, 30, 198, 290, 198);
		touch(view, MotionEvent.ACTION_UP, 30, 198);
		// The still upright bar grows past its lower end at 258 to cover (160, 275).
		assertTrue(near(ORANGE, shot(view).getPixel(160, 275)));
	}

	@Test
	public void droppedStickerLeavesNothing() {
		GraffitiActivity activity = placeBarSticker();
		// Clear while a sticker is placed shows toolbar child 1.
		activity.findViewById(R.id.clear_button).performClick();
		assertEquals(1, ((ViewFlipper) activity.findViewById(R.id.view_flipper)).getDisplayedChild());
		activity.findViewById(R.id.undo_button).performClick();
		// Undo from there drops the sticker: nothing orange is left where it lay.
		assertFalse(near(ORANGE, shot(activity.graffitiView).getPixel(160, 198)));
	}

	@Test
	public void gridWithoutAPackSaysSoAndCloses() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GridActivity.class)
				.putExtra(GraffitiActivity.packFolderExtra, (String) null);
		// Only create runs: the toast and finish already happen in it.
		GridActivity grid = Robolectric.buildActivity(GridActivity.class, intent).create().get();
		assertEquals(grid.getString(R.string.toast_no_pack), ShadowToast.getTextOfLatestToast());
		assertTrue(grid.isFinishing());
	}

	@Test
	public void typedTextBecomesAStickerAndEmptyTextNothing() {
		GraffitiActivity activity = Screens.openGraffiti(null);
		View view = activity.graffitiView;
		ViewFlipper flipper = activity.findViewById(R.id.view_flipper);
		activity.findViewById(R.id.text_button).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Inserting with no text closes the dialog, keeps the main toolbar and places nothing: no
		// red in the 201 x 201 square.
		dialog.findViewById(R.id.dialog_insert).performClick();
		assertFalse(dialog.isShowing());
		assertEquals(0, flipper.getDisplayedChild());
		assertEquals(0, count(shot(view), Color.RED, 160, 198, 100));

		activity.findViewById(R.id.text_button).performClick();
		dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.dialog_cancel).performClick();
		assertFalse(dialog.isShowing());

		activity.findViewById(R.id.text_button).performClick();
		dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.dialog_data)).setText("HI");
		// Typed text becomes a sticker in the current colour, red, and shows the sticker toolbar.
		dialog.findViewById(R.id.dialog_insert).performClick();
		assertFalse(dialog.isShowing());
		assertEquals(2, flipper.getDisplayedChild());
		// The drag lifts the text from the middle to y 100; no red is left near its start, so the
		// touch moved the sticker instead of spraying.
		drag(view, 160, 198, 160, 100);
		activity.findViewById(R.id.undo_button).performClick();
		Bitmap shot = shot(view);
		assertTrue(count(shot, Color.RED, 160, 100, 40) > 50);
		assertEquals(0, count(shot, Color.RED, 160, 198, 20));
	}

	@Test
	public void stencilKeepsItsShapeBareOnTheWall() {
		GraffitiActivity activity = Screens.openGraffiti(null);
		View view = activity.graffitiView;
		activity.findViewById(R.id.pattern_gallery_button).performClick();
		PatternGalleryActivity patterns = Screens.openForResult(activity, PatternGalleryActivity.class, 2);
		GridView grid = patterns.findViewById(R.id.gridView);
		assertEquals(2, grid.getAdapter().getCount());
		grid.performItemClick(null, 0, 0);
		assertEquals("patterns/disc.png", shadowOf(patterns).getResultIntent().getStringExtra("asset_pattern"));
		Screens.returnResult(activity, patterns);
		assertTrue(near(STENCIL, shot(view).getPixel(160, 198)));

		// Fifteen strokes, y 60 to 340 every 20, each crossing from x 20 to 300, spray over the
		// stencil and the wall around it.
		for (int y = 60; y <= 340; y += 20)
			drag(view, 20, y, 80, y, 140, y, 200, y, 260, y, 300, y);
		// the spray lands on the stencil where it is opaque
		assertTrue(count(shot(view), Color.RED, 160, 198, 50) > 0);
		// an empty name keeps the stencil
		activity.onActivityResult(2, Activity.RESULT_OK, new Intent().putExtra("asset_pattern", ""));
		assertTrue(count(shot(view), STENCIL, 160, 198, 50) > 0);

		// Without the pattern the middle shows bare wall with no red, while red remains at x 40,
		// outside the disc, where the spray fell on the wall.
		activity.graffitiView.setWithoutPattern(true);
		Bitmap wall = shot(view);
		assertEquals(0, count(wall, Color.RED, 160, 198, 50));
		assertTrue(near(DrawingTest.PIC1, wall.getPixel(160, 198)));
		assertTrue(count(wall, Color.RED, 40, 198, 15) > 0);
	}
}
