/*
 * Loads one asset font into two static typeface fields for app-wide use; both stay null until
 * loadFonts has run.
 */
package com.Brarevio.Util;

import android.content.Context;
import android.graphics.Typeface;

public class FontManager
{
	public static Typeface primaryFont;
	public static Typeface secondaryFont;

	public static void loadFonts(Context context)
	{
		primaryFont = Typeface.createFromAsset(context.getAssets(), "fonts/Bangers.ttf");
		secondaryFont = Typeface.createFromAsset(context.getAssets(), "fonts/Bangers.ttf");
	}
}
