package com.sdk.lifecycle;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;

/**
 * Stand-in for the ad SDK's lifecycle hook, which is not part of this project. The activities
 * report each lifecycle step to it; this stand-in takes the calls and does nothing with them.
 */
public class LifecycleDispatcher {
	private static LifecycleDispatcher instance;

	public static synchronized LifecycleDispatcher getInstance(Context context) {
		if (instance == null)
			instance = new LifecycleDispatcher();
		return instance;
	}

	public void onCreate(Activity activity, Bundle savedInstanceState) {}

	public void onStart(Activity activity) {}

	public void onResume(Activity activity) {}

	public void onPause(Activity activity) {}

	public void onStop(Activity activity) {}

	public void onDestroy(Activity activity) {}

	public void onBackPressed(Activity activity) {}

	public void onConfigurationChanged(Activity activity, Configuration newConfig) {}
}
