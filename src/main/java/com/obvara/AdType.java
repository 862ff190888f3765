/*
 * BannerEventForwarder and RewardedEventForwarder each pass their own constant when building event
 * JSON.
 */
package com.obvara;

/**
 * The ad kinds that Unity game objects can listen to; the names are those the scripts send.
 */
public enum AdType {
	banner, interstitial, rewardedVideo
}
