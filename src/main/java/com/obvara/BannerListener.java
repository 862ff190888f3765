/*
 * BannerEventForwarder implements it to pass both events on to Unity.
 */
package com.obvara;

/**
 * Told by the ad SDK when a banner ad loads or is shown.
 */
public interface BannerListener {
	void onLoaded();

	void onShown();
}
