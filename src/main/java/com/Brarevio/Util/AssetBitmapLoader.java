/*
 * Static helper that decodes a bitmap from the app's assets by opening the stream twice: once for
 * the dimensions alone, once for pixels with a power-of-two sample size.
 */
package com.Brarevio.Util;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

public class AssetBitmapLoader
{
	/**
	 * Decodes an asset, halving its size while it stays at least reqWidth by reqHeight. Returns
	 * null when the asset can't be read.
	 */
	public static Bitmap decodeAssetBitmap(AssetManager assets, String path, int reqWidth, int reqHeight)
	{
		try
		{
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			InputStream in = assets.open(path);
			BitmapFactory.decodeStream(in, null, options);
			in.close();
			// Example, 1000x800 asked as 200x200: 2 gives 500x400, 4 gives 250x200 and still fits,
			// 8 gives 125x100 and fails, so 4 is used.
			int sampleSize = 1;
			while (options.outWidth / (sampleSize * 2) >= reqWidth
					&& options.outHeight / (sampleSize * 2) >= reqHeight)
				sampleSize *= 2;
			// The asset is opened again because the bounds pass consumed the first stream.
			options.inJustDecodeBounds = false;
			options.inSampleSize = sampleSize;
			in = assets.open(path);
			Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
			in.close();
			return bitmap;
		}
		catch (IOException e)
		{
			Log.e("AssetBitmapLoader", "can't read " + path, e);
			return null;
		}
	}
}
