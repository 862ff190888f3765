/*
 * Static helpers around the application context, the media scanner and the media store.
 * getScreenWidth depends on setAppContext having run first, since the context lives in a static
 * field.
 */
package com.Brarevio.Util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

public class SystemUtils
{
	private static Context appContext;

	/**
	 * Keeps the application context for the calls that take none; the launch screen sets it.
	 */
	public static void setAppContext(Context context)
	{
		// Storing the application context rather than the passed one keeps no activity reachable
		// from the static field.
		appContext = context.getApplicationContext();
	}

	public static int getScreenWidth()
	{
		return appContext.getResources().getDisplayMetrics().widthPixels;
	}

	/**
	 * Hands a saved picture to the media scanner; listener is told its content Uri when done.
	 */
	public static void scanFile(Context context, File file, MediaScannerConnection.OnScanCompletedListener listener)
	{
		// The scan runs asynchronously; the listener hears back later, not before this returns.
		MediaScannerConnection.scanFile(context, new String[] { file.getAbsolutePath() },
				new String[] { "image/jpeg" }, listener);
	}

	/**
	 * The file path of a picture picked from the media store, or null when it has none.
	 */
	public static String getPathFromUri(ContentResolver resolver, Uri uri)
	{
		String[] projection = { MediaStore.Images.Media.DATA };
		Cursor cursor = resolver.query(uri, projection, null, null, null);
		if (cursor == null)
			return null;
		try
		{
			// Only the first row is read: an empty result gives null, and a missing DATA column
			// throws from getColumnIndexOrThrow.
			return cursor.moveToFirst() ? cursor.getString(cursor.getColumnIndexOrThrow(projection[0])) : null;
		}
		finally
		{
			// The cursor is closed on both the return and the exception path.
			cursor.close();
		}
	}
}
