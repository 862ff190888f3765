/*
 * Mirrors BannerEventForwarder for rewarded video: each callback logs, builds a data-free JSON
 * event with AdType.rewardedVideo, and sends it to every name in
 * AdEventBridge.rewardedVideoListeners.
 */
package com.obvara;

import com.adsdk.core.Logger;

/**
 * Sends each rewarded video event to every registered game object through onAdEvent.
 */
final class RewardedEventForwarder implements RewardedVideoListener
{

	@Override
	public void onLoaded()
	{
		Logger.logDebug(AdEventBridge.TAG, "onRewardedVideoLoaded");
		String eventJson = AdEventBridge.buildEventJsonNoData(AdType.rewardedVideo,
				AdEvent.loaded);
		for (String element : AdEventBridge.rewardedVideoListeners)
			AdEventBridge.sendUnityMessage(element, "onAdEvent", eventJson);
	}

	@Override
	public void onShown()
	{
		Logger.logDebug(AdEventBridge.TAG, "onRewardedVideoShown");
		// Shown events are sent as AdEvent.imp, the impression constant.
		String eventJson = AdEventBridge.buildEventJsonNoData(AdType.rewardedVideo,
				AdEvent.imp);
		for (String element : AdEventBridge.rewardedVideoListeners)
			AdEventBridge.sendUnityMessage(element, "onAdEvent", eventJson);
	}

}
