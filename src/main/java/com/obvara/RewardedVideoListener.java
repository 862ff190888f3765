/*
 * RewardedEventForwarder implements it to forward both events to Unity.
 */
package com.obvara;

/**
 * Told by the ad SDK when a rewarded video ad loads or is shown.
 */
public interface RewardedVideoListener {
	void onLoaded();

	void onShown();
}
