/*
 * Turns the interstitial load and show callbacks into data-free JSON events and sends each one to
 * the onAdEvent method of every game object in the interstitial set; with an empty set nothing is
 * sent.
 */
package com.obvara;

import com.adsdk.core.Logger;

final class InterstitialEventForwarder implements InterstitialListener
{

	@Override
	public void onLoaded()
	{
		Logger.logDebug(AdEventBridge.TAG, "onInterstitialLoaded");
		String eventJson = AdEventBridge.buildEventJsonNoData(AdType.interstitial,
				AdEvent.loaded);
		for (String element : AdEventBridge.interstitialListeners)
			AdEventBridge.sendUnityMessage(element, "onAdEvent", eventJson);

	}

	@Override
	public void onShown()
	{
		Logger.logDebug(AdEventBridge.TAG, "onInterstitialShown");

		// A shown interstitial is reported as event "imp".
		String eventJson = AdEventBridge.buildEventJsonNoData(AdType.interstitial,
				AdEvent.imp);

		for (String element : AdEventBridge.interstitialListeners)
			AdEventBridge.sendUnityMessage(element, "onAdEvent", eventJson);
	}

}
