/*
 * Four notifications with no arguments and no return value.
 */
package com.obvara;

/**
 * Told of the game's scene events, handed in through AdEventBridge.setUnityAppListener.
 */
public interface UnityListener {
	void onApplicationInactive();

	void onNewScene();

	void onPauseScene();

	void onResumeScene();
}
