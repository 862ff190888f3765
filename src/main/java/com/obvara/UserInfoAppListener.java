/*
 * The user information arrives as a single string.
 */
package com.obvara;

/**
 * Takes the user information that the game passes on, handed in through
 * AdEventBridge.setUserInfoAppListener.
 */
public interface UserInfoAppListener {
	void setUserInfo(String userInfo);
}
