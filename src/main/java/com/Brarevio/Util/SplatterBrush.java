/*
 * Makes a random spray of points inside a circle and paints it, or in erase mode clears a whole
 * disc. The five-argument constructor picks the mode once. Paint mode fills the point list through
 * createPoints, and erase mode builds its own paint with the CLEAR transfer mode instead.
 * drawSplatter then draws either the stored points with the caller's paint or the disc with that
 * own paint. drawClipped sorts the points between a screen canvas and a bitmap's canvas by the
 * bitmap's alpha.
 */
package com.Brarevio.Util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Random;

public class SplatterBrush
{
	private float centerX;
	private float centerY;
	private float radius;
	private float spacing;
	private ArrayList<FloatPoint> generatePoints;
	private boolean circleMode;
	private Paint paint;

	/**
	 * With no arguments the point list is empty and the mode is paint, so drawSplatter draws
	 * nothing.
	 */
	public SplatterBrush()
	{
		this.generatePoints = new ArrayList<FloatPoint>();
	}
	public SplatterBrush(float centerX, float centerY, float radius, float spacing, boolean isErase)
	{
		Log.d("RADIUS", "rad= " + radius);
		this.centerX = centerX;
		this.radius = radius;
		this.centerY = centerY;
		// The point loops step by spacing, so a spacing of 0 would never end them.
		this.spacing = spacing > 0 ? spacing : 1;
		this.circleMode = isErase;

		// Points are made only here, once, so later draws of the same brush repeat one fixed
		// pattern.
		if (!circleMode)
		{
			createPoints();
		}
		else
		{
			paint = new Paint();
			// CLEAR makes drawing with this paint erase the covered pixels to transparent.
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
		}
	}

	private void createPoints()
	{
		Random rand = new Random();
		generatePoints = new ArrayList<FloatPoint>();
		// Scans the square around the circle in steps of spacing, with the end excluded; for
		// center x 50, radius 10 and spacing 2 the columns are 40, 42, and so on up to 58.
		float startX = centerX - (radius);
		float startY = centerY - (radius);
		float endX = centerX + (radius);
		float endY = centerY + (radius);

		for (float x = startX; x < endX; x = x + spacing)
		{
			for (float y = startY; y < endY; y = y + spacing)
			{
				// nextInt(14) yields 0 to 13, and only 9 to 13 pass, so about 5 grid cells in 14
				// get a point.
				if (rand.nextInt(14) > 8)
					if (isInCircle(radius, centerX, centerY, x, y))
					{
						generatePoints.add(new FloatPoint(x, y));
						// Create some satellites

						for (int i = 0; i < rand.nextInt(10);i++)
						{
							// The loop bound draws a fresh nextInt(10) on each pass, so the
							// satellite count is random and small counts are most likely. Each
							// satellite sits up to two spacings to the right of and below its
							// point, and may fall outside the circle.
							float satelliteY = y + (rand.nextFloat() * (spacing * 2));
							float satelliteX = x + (rand.nextFloat() * (spacing * 2));
							generatePoints.add(new FloatPoint(satelliteX,satelliteY));
						}
						
						// Only a roll of 14 passes, one in fifteen.
						if (rand.nextInt(15) > 13) // a little farther
						{
							float diffx = rand.nextFloat() * radius;
							float diffy = rand.nextFloat() * radius;
							// Rolls 4 and 5 match no case, so four in six of these rolls add a
							// point, up to one radius away on a diagonal.
							switch (rand.nextInt(6))
							{
							case 0:
								generatePoints.add(new FloatPoint(x - diffx, y - diffy));
								break;
							case 1:
								generatePoints.add(new FloatPoint(x - diffx, y + diffy));
								break;
							case 2:
								generatePoints.add(new FloatPoint(x + diffx, y + diffy));
								break;
							case 3:
								generatePoints.add(new FloatPoint(x + diffx, y - diffy));
								break;
							}
						}
					}
			}
		}
	}

	private boolean isInCircle(float radius, float centerX, float centerY, float x, float y)
	{

		// Compares squared distances to avoid a square root; points exactly on the edge count as
		// inside.
		return ((x - centerX) * (x - centerX)) + ((y - centerY) * (y - centerY)) <= (radius * radius);

	}

	public void drawClipped(Canvas canvas, Canvas mcanvas, Paint paint,
			float x, float y, Bitmap mbitmap)
	{
		// imageX and imageY hold the bitmap's width and height, not a position.
		float imageX = mbitmap.getWidth();
		float imageY = mbitmap.getHeight();
		for (Iterator<FloatPoint> i = generatePoints.iterator(); i.hasNext();)
		{
			FloatPoint element = i.next();
			float point_x = element.getX();
			float point_y = element.getY();
			// Only points over the bitmap placed at x, y are sampled; the rest go straight to the
			// screen canvas.
			if (this.isInRect(point_x, point_y, x, y, imageX, imageY))
			{
				// The rect test is half-open, so the offset casts to a valid pixel: with x at 100
				// and a point at 103.7, column 3 is read.
				int alpha = Color.alpha(mbitmap.getPixel((int) (point_x - x),
						(int) (point_y - y)));
				// A nearly transparent bitmap pixel (alpha below 10) sends the point to the screen
				// canvas; otherwise it is drawn onto the bitmap's canvas in bitmap coordinates.
				if (alpha < 10)
				{
					canvas.drawPoint(point_x, point_y, paint);
				}
				else
				{
					mcanvas.drawPoint(point_x - x,
							point_y - y, paint);
				}
			}
			else
			{
				canvas.drawPoint(point_x, point_y, paint);
			}
		}

	}

	public boolean isInRect(float px, float py, float x, float y, float width, float height)
	{
		// Left and top edges count as inside; right and bottom edges do not.
		if (px < (x + width) && px >= x && py < (y + height) && py >= y)
			return true;
		else
			return false;

	}

	public void drawSplatter(Canvas canvas, Paint paint)
	{
		if (!circleMode)
		{
			for (Iterator<FloatPoint> i = this.generatePoints.iterator(); i.hasNext();)
			{
				FloatPoint pointSplatter = i.next();

				canvas.drawPoint(pointSplatter.getX(), pointSplatter.getY(),
						paint);
			}
		}
		else
		{
			// Erase mode ignores the paint argument and uses the brush's own clearing paint.
			canvas.drawCircle(centerX,centerY,radius,this.paint);
		}

	}
}
