/*
 * Composes the drawing from three bitmaps: a background stretched to the view, a mutable paint
 * layer that spray and eraser write through paintCanvas, and an optional mutable stencil. Touches
 * go either to a sticker, through the scale and rotate detectors plus one-finger dragging, or to
 * spraying, which builds a SplatterBrush at each down and move point. A sticker exists only on
 * screen until commitSticker draws it into the paint layer. Saving renders the background and
 * paint layer, leaving out stencil and sticker, to a JPEG file.
 */
package com.Brarevio.Util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Environment;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.Brarevio.transform.BitmapSprite;
import com.welridor.rotate.RotateGestureDetector;
import com.welridor.rotate.RotateListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The wall: a background picture, scaled to the view, with a transparent paint layer over it
 * that the spray and the eraser work on. A stencil pattern and a sticker being placed are drawn
 * on top. While there is a sticker, touches move, scale and rotate it instead of spraying.
 */
public class GraffitiView extends View implements ScaleGestureDetector.OnScaleGestureListener, RotateListener
{
	private static final String logTag = GraffitiView.class.getSimpleName();
	/**
	 * Loaded by loadDefaultBackground; if it can't be decoded, background keeps its earlier value
	 * and may stay null.
	 */
	private static final String defaultBackground = "backgrounds/pic1.jpg";
	/**
	 * Stretched over viewRect when drawn, so its aspect ratio is not kept.
	 */
	private Bitmap background;
	/**
	 * Created in onSizeChanged, so drawing, spraying and committing rely on the view having been
	 * laid out first.
	 */
	private Bitmap paintLayer;
	private Canvas paintCanvas;
	/**
	 * Runs from 0,0 to the view's size and is the destination rectangle of the background.
	 */
	private final Rect viewRect = new Rect();
	private final Paint paint = new Paint();
	/**
	 * Subtracted from the offered height in onMeasure.
	 */
	private int barHeight;
	private float brushSize;
	/**
	 * Passed to SplatterBrush as the spacing between dots; setDrawParams fills it from density.
	 */
	private float brushSpacing;
	private boolean eraserMode = false;
	/**
	 * Non-null while a sticker is being placed, which switches onTouchEvent from spraying to
	 * moving the sticker.
	 */
	private BitmapSprite sticker;
	private final ScaleGestureDetector scaleDetector;
	private final RotateGestureDetector rotateDetector;
	/**
	 * Previous touch position, used to turn ACTION_MOVE into a drag delta for the sticker.
	 */
	private float lastX;
	private float lastY;
	private Bitmap pattern;
	/**
	 * Canvas onto the stencil bitmap itself, so clipped spray can paint onto the stencil.
	 */
	private Canvas patternCanvas;
	/**
	 * Starts true, so a loaded stencil stays hidden until setWithoutPattern(false) is called.
	 */
	private boolean withoutPattern = true;

	public GraffitiView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		// Red is the spray colour until a colour button calls setColor.
		paint.setColor(Color.RED);
		paint.setStrokeWidth(2);
		scaleDetector = new ScaleGestureDetector(context, this);
		// Both detectors call back into this view, whose onScale and onRotate use the sticker;
		// onTouchEvent feeds them only while one exists.
		rotateDetector = new RotateGestureDetector(context, this);
	}

	/**
	 * The height of the bar below the view, which the view leaves free.
	 */
	public void setScreenHeight(int barHeight)
	{
		this.barHeight = barHeight;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		// The bar height is taken off whatever height the parent offers, e.g. 1920 with a 150 bar
		// measures 1770; the spec mode is not consulted.
		setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),
				MeasureSpec.getSize(heightMeasureSpec) - barHeight);
	}

	/**
	 * The paint layer follows the view's size; what is painted is kept.
	 */
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		Bitmap old = paintLayer;
		// A new ARGB_8888 bitmap starts fully transparent, so the background shows through
		// wherever nothing is painted.
		paintLayer = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		paintCanvas = new Canvas(paintLayer);
		if (old != null)
			paintCanvas.drawBitmap(old, 0, 0, null);
		viewRect.set(0, 0, w, h);
	}

	/**
	 * Radius from size; a density of n puts the spray dots n pixels apart.
	 */
	public void setDrawParams(int density, int size)
	{
		// Density becomes the dot spacing and size the brush size; both are zero until this is
		// first called.
		brushSpacing = density;
		brushSize = size;
	}

	public void setColor(int color)
	{
		paint.setColor(color);
	}

	public boolean getEraserModeStatus()
	{
		return eraserMode;
	}

	public void setEraserMode(boolean eraserMode)
	{
		this.eraserMode = eraserMode;
	}

	public void loadDefaultBackground()
	{
		setBackgroundImageAssets(defaultBackground);
	}

	public void setBackgroundImageAssets(String asset)
	{
		// Null options decode the asset at full size with default settings.
		setPicture(decodeAsset(asset, null));
	}

	public void setBackgroundImageGallery(String path)
	{
		// decodeFile returns null for an unreadable path, and setPicture then keeps the current
		// background.
		setPicture(BitmapFactory.decodeFile(path));
	}

	/**
	 * A picture that could not be decoded leaves the current one.
	 */
	private void setPicture(Bitmap picture)
	{
		if (picture != null)
			background = picture;
		invalidate();
	}

	private Bitmap decodeAsset(String asset, BitmapFactory.Options options)
	{
		try
		{
			InputStream in = getContext().getAssets().open(asset);
			Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
			in.close();
			return bitmap;
		}
		catch (IOException e)
		{
			Log.e(logTag, "can't read " + asset, e);
			return null;
		}
	}

	/**
	 * Lays the stencil over the middle of the picture; spray that lands on its opaque part paints
	 * the stencil, not the wall.
	 */
	public void setNewPattern(String asset)
	{
		BitmapFactory.Options options = new BitmapFactory.Options();
		// Must be mutable because patternCanvas draws clipped spray into this bitmap.
		options.inMutable = true;
		Bitmap newPattern = decodeAsset(asset, options);
		// A failed decode keeps the previous stencil together with its canvas.
		if (newPattern != null)
		{
			pattern = newPattern;
			patternCanvas = new Canvas(pattern);
		}
		invalidate();
	}

	public void setWithoutPattern(boolean withoutPattern)
	{
		this.withoutPattern = withoutPattern;
		invalidate();
	}

	private boolean patternOn()
	{
		// Used by both spray and onDraw, so the stencil is clipped against only while it is also
		// shown.
		return pattern != null && !withoutPattern;
	}

	private float patternLeft()
	{
		// Centres the stencil: a 1080-wide view and a 600-wide stencil give left 240; it goes
		// negative when the stencil is wider than the view.
		return (getWidth() - pattern.getWidth()) / 2f;
	}

	private float patternTop()
	{
		return (getHeight() - pattern.getHeight()) / 2f;
	}

	public void setStickerFromAssets(String asset)
	{
		setSticker(decodeAsset(asset, null));
	}

	/**
	 * Places the text, in the loaded font and the current colour, as a sticker.
	 */
	public void setStickerFromText(String text)
	{
		Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		textPaint.setColor(paint.getColor());
		textPaint.setTypeface(FontManager.primaryFont);
		// 48 scaled pixels, so the size follows the user's font size setting; scaledDensity 3
		// gives 144 px.
		textPaint.setTextSize(48 * getResources().getDisplayMetrics().scaledDensity);
		Paint.FontMetrics metrics = textPaint.getFontMetrics();
		// Width is the measured text, height runs from ascent to descent; ascent is negative, so
		// descent minus ascent is the full height. Empty text would give width 0, which
		// createBitmap rejects.
		Bitmap bitmap = Bitmap.createBitmap((int) Math.ceil(textPaint.measureText(text)),
				(int) Math.ceil(metrics.descent - metrics.ascent), Bitmap.Config.ARGB_8888);
		// The baseline is put at -ascent so the tallest glyphs reach the top edge of the bitmap.
		new Canvas(bitmap).drawText(text, 0, -metrics.ascent, textPaint);
		setSticker(bitmap);
	}

	/**
	 * Expects a non-null bitmap and replaces any sticker in progress without committing it. The
	 * matrix centres it: 200x100 on a 1080x1770 view starts at 440, 835.
	 */
	private void setSticker(Bitmap bitmap)
	{
		Matrix matrix = new Matrix();
		matrix.setTranslate((getWidth() - bitmap.getWidth()) / 2f, (getHeight() - bitmap.getHeight()) / 2f);
		sticker = new BitmapSprite(bitmap, matrix);
		invalidate();
	}

	/**
	 * Paints the sticker onto the wall where it stands.
	 */
	public void commitSticker()
	{
		if (sticker != null)
			sticker.draw(paintCanvas);
		// The sticker is cleared either way, so touches go back to spraying.
		cancelSticker();
	}

	public void cancelSticker()
	{
		sticker = null;
		invalidate();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		int action = event.getActionMasked();
		// When the first finger of two lifts, the other one goes on.
		int index = action == MotionEvent.ACTION_POINTER_UP && event.getActionIndex() == 0 ? 1 : 0;
		float x = event.getX(index);
		float y = event.getY(index);
		// While a sticker exists it takes every touch, and nothing is sprayed until it is
		// committed or cancelled.
		if (sticker != null)
		{
			scaleDetector.onTouchEvent(event);
			rotateDetector.onTouchEvent(event);
			// Dragging applies only with one finger down, so two-finger gestures change the
			// sticker only through scale and rotate.
			if (action == MotionEvent.ACTION_MOVE && event.getPointerCount() == 1)
				sticker.translate(x - lastX, y - lastY);
		}
		else if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE)
		{
			// One brush stamp per DOWN and MOVE event, at the event's current point only.
			spray(x, y);
		}
		// Updated on every event, DOWN included, so the first MOVE after a DOWN gives a small
		// delta instead of a jump.
		lastX = x;
		lastY = y;
		invalidate();
		// Consuming every event keeps the following MOVE and UP events coming to this view.
		return true;
	}

	private void spray(float x, float y)
	{
		SplatterBrush brush = new SplatterBrush(x, y, brushSize, brushSpacing, eraserMode);
		// Erasing ignores the stencil and always works directly on the paint layer.
		if (patternOn() && !eraserMode)
			brush.drawClipped(paintCanvas, patternCanvas, paint, patternLeft(), patternTop(), pattern);
		else
			brush.drawSplatter(paintCanvas, paint);
	}

	private void drawPicture(Canvas canvas)
	{
		if (background != null)
			canvas.drawBitmap(background, null, viewRect, null);
		// The paint layer is drawn unscaled on top, one bitmap pixel per view pixel.
		canvas.drawBitmap(paintLayer, 0, 0, null);
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		drawPicture(canvas);
		// The stencil is drawn over the paint and the sticker over everything, so spray never
		// hides either of them.
		if (patternOn())
			canvas.drawBitmap(pattern, patternLeft(), patternTop(), null);
		if (sticker != null)
			sticker.draw(canvas);
	}

	/**
	 * Writes the picture (background and paint) as a new JPEG in the named folder of the
	 * pictures directory and returns its path, or null when it can't be written.
	 */
	public String saveToDirectory(String folder)
	{
		// Same size as the view; drawPicture leaves out the stencil and the sticker, so only the
		// background and committed paint are saved.
		Bitmap picture = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
		drawPicture(new Canvas(picture));
		File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), folder);
		try
		{
			// If the folder can't be made, createTempFile throws IOException and null is returned.
			dir.mkdirs();
			// createTempFile adds a unique middle part to the name, so an earlier save is never
			// overwritten.
			File file = File.createTempFile("graffiti", ".jpg", dir);
			FileOutputStream out = new FileOutputStream(file);
			picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.close();
			return file.getAbsolutePath();
		}
		catch (IOException e)
		{
			Log.e(logTag, "can't save into " + dir, e);
			return null;
		}
	}

	@Override
	public boolean onScaleBegin(ScaleGestureDetector detector)
	{
		// Returning true lets the detector keep sending onScale for this gesture.
		return true;
	}

	@Override
	public boolean onScale(ScaleGestureDetector detector)
	{
		// getScaleFactor is relative to the previous scale event, so each call scales the current
		// sticker by a small step about the fingers' focus.
		sticker.scale(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
		return true;
	}

	@Override
	public void onScaleEnd(ScaleGestureDetector detector)
	{
	}

	@Override
	public boolean onRotateBegin(RotateGestureDetector detector)
	{
		// Accepts the gesture so that onRotate calls follow.
		return true;
	}

	/**
	 * Turns the sticker about its centre as the fingers turn.
	 */
	@Override
	public boolean onRotate(RotateGestureDetector detector)
	{
		Bitmap bitmap = sticker.getBitmap();
		// Centre in bitmap coordinates, mapped through the sticker's matrix to where it now sits
		// in the view.
		float[] centre = { bitmap.getWidth() / 2f, bitmap.getHeight() / 2f };
		sticker.getMatrix().mapPoints(centre);
		// The detector's rotation is applied negated, about the centre mapped above.
		sticker.rotate(-detector.getRotation(), centre[0], centre[1]);
		return true;
	}

	@Override
	public void onRotateEnd(RotateGestureDetector detector)
	{
	}
}
