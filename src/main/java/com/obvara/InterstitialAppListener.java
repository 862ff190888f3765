/*
 * Lets callers check that an interstitial is loaded before asking to show one; three show variants
 * exist, plus registration of the InterstitialListener for events.
 */
package com.obvara;

/**
 * The interstitial side of the ad SDK, handed in through AdEventBridge.setInterstitialAppListener.
 */
public interface InterstitialAppListener {
	boolean isInterstitialLoaded();

	void setInterstitialListener(InterstitialListener interstitialListener);

	void showInterstitial();

	void showInterstitialOnExit();

	void showMandatoryInterstitial();
}
