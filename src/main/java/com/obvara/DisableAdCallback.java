/*
 * Only failure is reported; DisableAdRequest forwards its message to Unity.
 */
package com.obvara;

/**
 * Receives the answer to a disableAd request.
 */
public interface DisableAdCallback {
	void onFailure(String message);
}
