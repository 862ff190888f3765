/*
 * Passed together with an AdType to AdEventBridge.buildEventJsonNoData by the event forwarders.
 */
package com.obvara;

/**
 * Events forwarded to Unity: an ad has loaded, or has been shown (an impression).
 */
public enum AdEvent {
	loaded, imp
}
