/*
 * Same two callbacks as BannerListener and RewardedVideoListener.
 */
package com.obvara;

/**
 * Told by the ad SDK when a interstitial ad loads or is shown.
 */
public interface InterstitialListener {
	void onLoaded();

	void onShown();
}
