/*
 * Checks under Robolectric that isTabletLayout rejects the default screen and a null context, and
 * accepts the application once its qualifiers report a large screen.
 */
package com.util.screen;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The tablet check. */
@RunWith(RobolectricTestRunner.class)
public class ScreenLayoutUtilsTest {
	@Test
	public void largeScreensAreTabletsNormalOnesAndNoContextAreNot() {
		assertFalse(ScreenLayoutUtils.isTabletLayout(RuntimeEnvironment.getApplication()));
		assertFalse(ScreenLayoutUtils.isTabletLayout(null));
		// This must follow the first check, which relies on the default qualifiers.
		RuntimeEnvironment.setQualifiers("large");
		assertTrue(ScreenLayoutUtils.isTabletLayout(RuntimeEnvironment.getApplication()));
	}
}
