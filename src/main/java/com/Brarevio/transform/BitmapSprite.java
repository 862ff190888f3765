/*
 * A bitmap drawn through the transform matrix it inherits; a null bitmap is rejected at
 * construction.
 */
package com.Brarevio.transform;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;

public class BitmapSprite extends Transformable
{
	protected Bitmap bitmap;

	public BitmapSprite(Bitmap bitmap)
	{
		this(bitmap, null);
	}

	public BitmapSprite(Bitmap bitmap, Matrix matrix)
	{
		super(matrix);
		if (bitmap == null)
			throw new NullPointerException();
		this.bitmap = bitmap;
	}

	public PointF getPosition()
	{
		float[] f = new float[9];
		this.matrix.getValues(f);
		// Adds translation to scale times size, reading translations from values 2 and 5 and
		// scales from 0 and 4; rotation and skew are left out. With scale 2, translate 10 and
		// width 50, x is 110.
		float x = f[2] + f[0] * bitmap.getWidth();
		float y = f[5] + f[4] * bitmap.getHeight();
		return new PointF(x, y);
	}

	public void draw(Canvas canvas)
	{
		canvas.drawBitmap(bitmap, this.matrix, null);
	}

	public Bitmap getBitmap()
	{
		return this.bitmap;
	}

}
