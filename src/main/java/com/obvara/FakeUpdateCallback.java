/*
 * GameObjectTarget implements it to notify a Unity game object.
 */
package com.obvara;

/**
 * Told when the fake update flow has finished.
 */
public interface FakeUpdateCallback {
	void onComplete();
}
