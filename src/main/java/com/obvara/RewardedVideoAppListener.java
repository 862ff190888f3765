/*
 * showRewardedVideo passes a client id and a placement name through; events arrive on the
 * registered RewardedVideoListener.
 */
package com.obvara;

/**
 * The rewarded video side of the ad SDK, handed in through
 * AdEventBridge.setRewardedVideoAppListener.
 */
public interface RewardedVideoAppListener {
	boolean isRewardedVideoLoaded();

	void setRewardedVideoListener(RewardedVideoListener rewardedVideoListener);

	void showRewardedVideo(int clientID, String placement);
}
