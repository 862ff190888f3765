/*
 * Holds constants for ad units, an analytics key, banner placement and build type, and reads the
 * event class name at class load from the imported bridge class.
 */
package com.landanix.GraffitiCreator;

import com.obvara.AdEventBridge;

public class ParamsConfig {
	
	public static final String MOPUB_INTERSTITIAL_AD_UNIT = "YOUR_MOPUB_INTERSTITIAL_AD_UNIT";
	public static final String MOPUB_LEADERBOARD_AD_UNIT = "YOUR_MOPUB_BANNER_AD_UNIT";
	public static final String MOPUB_STANDART_AD_UNIT = "YOUR_MOPUB_BANNER_AD_UNIT";

	public static final String FLURRY_API_KEY = "YOUR_FLURRY_API_KEY"; 
			
	/**
	 * Banner placement is given as words, vertical first, then horizontal.
	 */
	public static final String BANNER_VERTICAL_POSITION = "bottom";
	public static final String BANNER_HORIZONTAL_POSITION = "center";
	
	public static final String BUILD_TYPE = "release";
	
	// Fully qualified name of the event class.
	public static final String EVENT_CLASS = AdEventBridge.class.getName();

}
