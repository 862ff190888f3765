/*
 * Tells whether the screen size class is large or bigger; a null context is logged as an error and
 * yields false.
 */
package com.util.screen;

import android.content.Context;
import android.content.res.Configuration;

import com.adsdk.core.Logger;

public class ScreenLayoutUtils
{
	private static volatile String cachedTag = null;
	private static volatile Boolean cachedIsTablet = null;

	/**
	 * 
	 * @param ctx
	 *            Context
	 * @return true for large and x-large devices ( tablets )
	 */
	public static boolean isTabletLayout(Context ctx)
	{
		boolean res = false;

		if (ctx == null)
		{
			Logger.logError("AMLOG-utils", "", new Exception("Context must not be null"));
		}
		else
		{
			// The mask strips the other layout bits; the size values are ordered, so this check
			// also covers x-large.
			res = (ctx.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
		}

		return res;
	}
}
