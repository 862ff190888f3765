/*
 * Holds the target game object and method name; the failure message is sent unchanged as the
 * argument of the Unity message.
 */
package com.obvara;

/**
 * A disableAd request from a Unity game object: each answer goes to that game object's callback
 * method.
 */
class DisableAdRequest implements DisableAdCallback {
	private final String gameObject;
	private final String callback;

	DisableAdRequest(String gameObject, String callback) {
		this.gameObject = gameObject;
		this.callback = callback;
	}

	@Override
	public void onFailure(String message) {
		AdEventBridge.sendUnityMessage(gameObject, callback, message);
	}
}
