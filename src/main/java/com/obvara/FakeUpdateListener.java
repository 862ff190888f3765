/*
 * startFakeUpdate receives the callback to call on completion; stopFakeUpdate takes none.
 */
package com.obvara;

/**
 * Runs the fake update flow, handed in through AdEventBridge.setFakeUpdateAppListener.
 */
public interface FakeUpdateListener {
	void startFakeUpdate(FakeUpdateCallback callback);

	void stopFakeUpdate();
}
