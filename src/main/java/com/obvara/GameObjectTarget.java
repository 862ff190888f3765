/*
 * Holds only the game object name; completion sends an empty string as the message argument.
 */
package com.obvara;

/**
 * Tells a Unity game object, through its "onFakeUpdateComplete" method, that the fake update has
 * finished.
 */
class GameObjectTarget implements FakeUpdateCallback {
	private final String gameObjectName;

	GameObjectTarget(String gameObjectName) {
		this.gameObjectName = gameObjectName;
	}

	@Override
	public void onComplete() {
		AdEventBridge.sendUnityMessage(gameObjectName, "onFakeUpdateComplete", "");
	}
}
