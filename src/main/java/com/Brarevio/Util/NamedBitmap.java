/*
 * Immutable holder pairing a bitmap with a name string; both are set once in the constructor and
 * only read through the getters.
 */
package com.Brarevio.Util;

import android.graphics.Bitmap;

/**
 * A decoded picture with the asset path it came from.
 */
public class NamedBitmap
{
	private final Bitmap bitmap;
	private final String name;

	public NamedBitmap(Bitmap bitmap, String name)
	{
		this.bitmap = bitmap;
		this.name = name;
	}

	public Bitmap getBitmap()
	{
		return bitmap;
	}

	public String getName()
	{
		return name;
	}
}
