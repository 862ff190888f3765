/*
 * Callers can check isAdDisabled; disableAd reports failures through a DisableAdCallback.
 */
package com.obvara;

/**
 * Turns ads off, handed in through AdEventBridge.setDisableAdAppListener.
 */
public interface DisableAdAppListener {
	boolean isAdDisabled();

	void disableAd(DisableAdCallback callback);
}
