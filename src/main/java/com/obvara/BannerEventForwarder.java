/*
 * Both callbacks log, build one JSON string without data, and send that same string to every name
 * in AdEventBridge.bannerListeners through the onAdEvent method.
 */
package com.obvara;

import com.adsdk.core.Logger;

/**
 * Sends each banner event to every registered game object through onAdEvent.
 */
final class BannerEventForwarder implements BannerListener
{

	@Override
	public void onLoaded()
	{
		Logger.logDebug(AdEventBridge.TAG, "onBannerLoaded");
		String eventJson = AdEventBridge.buildEventJsonNoData(AdType.banner,
				AdEvent.loaded);
		// With no registered names, the event is only logged.
		for (String element : AdEventBridge.bannerListeners)
			AdEventBridge.sendUnityMessage(element, "onAdEvent", eventJson);
	}

	@Override
	public void onShown()
	{
		Logger.logDebug(AdEventBridge.TAG, "onBannerShown");
		String eventJson = AdEventBridge.buildEventJsonNoData(AdType.banner,
				AdEvent.imp);
		for (String element : AdEventBridge.bannerListeners)
			AdEventBridge.sendUnityMessage(element, "onAdEvent", eventJson);
	}

}
