package com.unity3d.player;

import android.util.Log;

/**
 * Stand-in for Unity's player, which hosts the game and is not part of this project. Unity would
 * call the method on the game object; this stand-in logs each message under the tag "UnityPlayer".
 */
public class UnityPlayer {
	public static final String TAG = "UnityPlayer";

	public static void UnitySendMessage(String gameObject, String method, String message) {
		Log.i(TAG, gameObject + "." + method + "(" + message + ")");
	}
}
