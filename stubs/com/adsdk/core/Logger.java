package com.adsdk.core;

import android.util.Log;

/**
 * Stand-in for the ad SDK's logger, which is not part of this project: writes to android.util.Log.
 */
public class Logger {
	public static void logDebug(String tag, String message) {
		Log.d(tag, message);
	}

	public static void logWarning(String tag, String message) {
		Log.w(tag, message);
	}

	public static void logError(String tag, String message, Throwable error) {
		Log.e(tag, message, error);
	}

	public static void logException(String tag, Exception e) {
		Log.e(tag, e.getMessage(), e);
	}
}
