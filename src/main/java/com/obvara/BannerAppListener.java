/*
 * Size queries plus one registration point for the BannerListener that receives load and shown
 * events.
 */
package com.obvara;

/**
 * The banner side of the ad SDK, handed in through AdEventBridge.setBannerAppListener.
 */
public interface BannerAppListener {
	int getBannerHeight();

	int getBannerWidth();

	void setBannerListener(BannerListener bannerListener);
}
