/*
 * Tests AdEventBridge's static relay between Unity game objects and the ad SDK's app listeners.
 * App listeners are dynamic proxies from appListener that record each call into calls and each
 * first argument into handed, and messages to Unity are read back from the log under
 * UnityPlayer.TAG. The bridge's registrations and app listeners are static, so clearBridge resets
 * them after every test to keep one test's state out of the next.
 */
package com.obvara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.unity3d.player.UnityPlayer;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** Ad events to Unity game objects, and requests relayed to the ad SDK. */
@RunWith(RobolectricTestRunner.class)
public class AdEventBridgeTest {
	/** Each call an app listener gets, with its arguments. */
	private final List<String> calls = new ArrayList<>();
	/** What the bridge hands to the app listeners. */
	private final List<Object> handed = new ArrayList<>();

	/**
	 * An app listener as the ad SDK would hand in: it records its calls, keeps what it is given,
	 * answers 50 and true, completes fake updates and refuses to disable ads.
	 */
	private <T> T appListener(Class<T> type) {
		// Each call is recorded as its name plus Arrays.toString of its arguments, for example
		// showRewardedVideo[3, menu], or the bare name when there are none.
		return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, (proxy, method, args) -> {
			calls.add(method.getName() + (args == null ? "" : Arrays.toString(args)));
			// Each registration hands one listener to the app listener, so in the first test
			// indices 0 and 1 are the two interstitial objects, 2 the banner and 3 the rewarded
			// video.
			if (args != null)
				handed.add(args[0]);
			// Callbacks are answered before the call returns, so their effects are visible right
			// after.
			if (method.getName().equals("startFakeUpdate"))
				((FakeUpdateCallback) args[0]).onComplete();
			if (method.getName().equals("disableAd"))
				((DisableAdCallback) args[0]).onFailure("not paid");
			// int methods return 50, boolean ones true, others null.
			return method.getReturnType() == int.class ? 50 : method.getReturnType() == boolean.class ? (Object) true : null;
		}));
	}

	private static List<String> unityMessages() {
		List<String> messages = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(UnityPlayer.TAG))
			messages.add(item.msg);
		return messages;
	}

	@After
	public void clearBridge() {
		// Removing by type with any name clears every game object of that type, as the second test
		// shows.
		for (AdType type : AdType.values())
			AdEventBridge.removeAdListener("any", type.name());
		// Null app listeners put the bridge back on the defaults the third test checks.
		AdEventBridge.setBannerAppListener(null);
		AdEventBridge.setInterstitialAppListener(null);
		AdEventBridge.setRewardedVideoAppListener(null);
		AdEventBridge.setDisableAdAppListener(null);
		AdEventBridge.setFakeUpdateAppListener(null);
		AdEventBridge.setUserInfoAppListener(null);
		AdEventBridge.setUnityAppListener(null);
	}

	@Test
	public void eventsReachEachGameObjectRegisteredForTheirType() {
		AdEventBridge.setInterstitialAppListener(appListener(InterstitialAppListener.class));
		AdEventBridge.setBannerAppListener(appListener(BannerAppListener.class));
		AdEventBridge.setRewardedVideoAppListener(appListener(RewardedVideoAppListener.class));
		// Type names match without regard to case.
		assertTrue(AdEventBridge.addAdListener("First", "interstitial"));
		assertTrue(AdEventBridge.addAdListener("Second", "Interstitial"));
		assertTrue(AdEventBridge.addAdListener("Top", "banner"));
		assertTrue(AdEventBridge.addAdListener("Reward", "rewardedvideo"));
		((InterstitialListener) handed.get(0)).onLoaded();
		((BannerListener) handed.get(2)).onShown();
		((RewardedVideoListener) handed.get(3)).onLoaded();
		// Both interstitial objects get the one load, a banner shown is reported as imp, and the
		// rewarded video type is spelled rewardedVideo in the message.
		assertEquals(Arrays.asList(
				"First.onAdEvent({\"bannerType\":\"interstitial\",\"event\":\"loaded\"})",
				"Second.onAdEvent({\"bannerType\":\"interstitial\",\"event\":\"loaded\"})",
				"Top.onAdEvent({\"bannerType\":\"banner\",\"event\":\"imp\"})",
				"Reward.onAdEvent({\"bannerType\":\"rewardedVideo\",\"event\":\"loaded\"})"), unityMessages());
	}

	@Test
	public void wrongTypeOrNameIsRefusedAndRemovalClearsTheType() {
		// An unknown type or an empty name is refused, and removing an unknown type reports false.
		assertFalse(AdEventBridge.addAdListener("First", "video"));
		assertFalse(AdEventBridge.addAdListener("", "banner"));
		assertFalse(AdEventBridge.removeAdListener("First", "video"));
		AdEventBridge.setBannerAppListener(appListener(BannerAppListener.class));
		AdEventBridge.addAdListener("First", "banner");
		AdEventBridge.addAdListener("Second", "banner");
		// Removing one banner object also silences the other: the load that follows reaches
		// nobody.
		assertTrue(AdEventBridge.removeAdListener("First", "banner"));
		((BannerListener) handed.get(0)).onLoaded();
		assertEquals(0, unityMessages().size());
	}

	@Test
	public void requestsWithoutAppListenersGetTheirDefaults() {
		// With no app listeners set, answers are 0 and false, shows and scene events send no
		// message, the disable request tells its game object why, and a fake update completes at
		// once.
		assertEquals(0, AdEventBridge.getBannerHeight());
		assertFalse(AdEventBridge.isInterstitialLoaded() || AdEventBridge.isRewardedVideoLoaded() || AdEventBridge.isAdDisabled());
		assertFalse(AdEventBridge.setInterstitialListener());
		AdEventBridge.showInterstitial();
		AdEventBridge.newSceneEvent();
		AdEventBridge.disableAd("Shop", "onDisableAd");
		boolean[] completed = { false };
		AdEventBridge.startFakeUpdate(() -> completed[0] = true);
		assertTrue(completed[0]);
		assertEquals(Arrays.asList("Shop.onDisableAd(DisableAdAppListener not set)"), unityMessages());
	}

	@Test
	public void requestsPassOnToTheAppListeners() {
		AdEventBridge.setBannerAppListener(appListener(BannerAppListener.class));
		AdEventBridge.setInterstitialAppListener(appListener(InterstitialAppListener.class));
		AdEventBridge.setRewardedVideoAppListener(appListener(RewardedVideoAppListener.class));
		AdEventBridge.setDisableAdAppListener(appListener(DisableAdAppListener.class));
		AdEventBridge.setFakeUpdateAppListener(appListener(FakeUpdateListener.class));
		AdEventBridge.setUserInfoAppListener(appListener(UserInfoAppListener.class));
		AdEventBridge.setUnityAppListener(appListener(UnityListener.class));
		assertEquals(50, AdEventBridge.getBannerWidth());
		assertTrue(AdEventBridge.isInterstitialLoaded() && AdEventBridge.isRewardedVideoLoaded() && AdEventBridge.isAdDisabled());
		AdEventBridge.showMandatoryInterstitial();
		AdEventBridge.showRewardedVideo(3, "menu");
		AdEventBridge.setUserInfo("level 2");
		AdEventBridge.pauseSceneEvent();
		AdEventBridge.resumeScene();
		AdEventBridge.removeInterstitialListener();
		// Pause and resume become onPauseScene and onResumeScene, and removing the interstitial
		// listener stops the fake update.
		assertEquals(Arrays.asList("getBannerWidth", "isInterstitialLoaded", "isRewardedVideoLoaded", "isAdDisabled",
				"showMandatoryInterstitial", "showRewardedVideo[3, menu]", "setUserInfo[level 2]", "onPauseScene",
				"onResumeScene", "stopFakeUpdate"), calls);

		// Returns true now that an interstitial app listener is set.
		assertTrue(AdEventBridge.setInterstitialListener());
		AdEventBridge.disableAd("Shop", "onDisableAd");
		List<String> failures = new ArrayList<>();
		// The callback form hands the failure text straight to its callback instead of to Unity.
		AdEventBridge.disableAd(failures::add);
		assertEquals(Arrays.asList("not paid"), failures);
		// The fake update completes at once through the proxy, so its completion reaches
		// AMMobInterstitialGameObject before the disable failure reaches Shop.
		assertEquals(Arrays.asList("AMMobInterstitialGameObject.onFakeUpdateComplete()", "Shop.onDisableAd(not paid)"),
				unityMessages());
	}
}
