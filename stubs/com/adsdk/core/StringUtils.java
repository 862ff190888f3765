package com.adsdk.core;

/**
 * Stand-in for the ad SDK's string helper, which is not part of this project.
 */
public class StringUtils {
	public static boolean isEmpty(String value) {
		return value == null || value.length() == 0;
	}
}
