/*
 * Static switchboard between a Unity game and app-side ad code. The app registers its listener
 * objects through the set...AppListener methods. Each call from the game goes to the matching
 * listener when one is set; otherwise it returns 0 or false, does nothing, or reports failure.
 * Game objects sign up per ad type through addAdListener, which also attaches one forwarder per
 * type, and the forwarders read the sets below and send JSON events to Unity through
 * sendUnityMessage. An app listener must be set before addAdListener for its forwarder to attach,
 * because the forwarding setters ignore a missing listener.
 */
package com.obvara;

import com.adsdk.core.Logger;
import com.adsdk.core.StringUtils;

import java.util.LinkedHashSet;
import java.util.Random;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class AdEventBridge {
    public final static String TAG = "AMLOG-events";

    /**
     * Each app listener is null until its setter runs, and a later call replaces it.
     */
    private static UnityListener unityListener;
    private static BannerAppListener bannerAppListener;
    private static InterstitialAppListener interstitialAppListener;
    private static RewardedVideoAppListener rewardedAppListener;
    private static DisableAdAppListener disableAdAppListener;
    private static FakeUpdateListener fakeUpdateAppListener;
    private static UserInfoAppListener userInfoAppListener;

    /**
     * Package-private so the forwarders can read them; a LinkedHashSet drops duplicate names and
     * delivers in sign-up order.
     */
    static Set<String> bannerListeners = new LinkedHashSet<String>();
    static Set<String> interstitialListeners = new LinkedHashSet<String>();
    static Set<String> rewardedVideoListeners = new LinkedHashSet<String>();

    /**
     * One forwarder per type, shared by all game objects of that type.
     */
    private static BannerListener bannerListener = new BannerEventForwarder();
    private static InterstitialListener interstitialListener = new InterstitialEventForwarder();
    private static RewardedVideoListener rewardedVideoListener = new RewardedEventForwarder();

    public final static String VERSION = "1.10.0-release";

    static String buildEventJsonNoData(AdType bannerType, AdEvent event) {
        return buildEventJson(bannerType, event, null);
    }

    /**
     * Builds, for example, {"bannerType":"interstitial","event":"loaded"} from the names of the
     * two enum constants, nesting data under "data" when given. A JSONException is logged and the
     * object built so far is still serialized.
     */
    private static String buildEventJson(AdType bannerType, AdEvent event, JSONObject data) {
        JSONObject obj = null;

        try {
            obj = new JSONObject();

            obj.put("bannerType", bannerType.name());
            obj.put("event", event.name());

            if (data != null) {
                obj.put("data", data);
            }
        } catch (JSONException e) {
            Logger.logException(TAG, e);
        }

        return obj.toString();
    }


    public static boolean addAdListener(String gameObject, String bannerType) {
    	boolean isAdded = true;
    	
        // Type names match case-insensitively, so "Banner" and "banner" both sign up for banners.
        if (StringUtils.isEmpty(gameObject) || StringUtils.isEmpty(bannerType)) {
            isAdded = false;
        } else if (bannerType.equalsIgnoreCase(AdType.banner.name())) {
            Logger.logDebug(TAG, "Add " + gameObject + " gameObject as banner listener");
            bannerListeners.add(gameObject);
            // Reattached on every sign-up, so the forwarder reaches an app listener set after an
            // earlier call.
            setBannerListener(bannerListener);
        } else if (bannerType.equalsIgnoreCase(AdType.interstitial.name())) {
            Logger.logDebug(TAG, "Add " + gameObject + " gameObject as interstitial listener");
            interstitialListeners.add(gameObject);
            setInterstitialListener(interstitialListener);
        } else if (bannerType.equalsIgnoreCase(AdType.rewardedVideo.name())) {
            Logger.logDebug(TAG, "Add " + gameObject + " gameObject as rewarded video listener");
            rewardedVideoListeners.add(gameObject);
            setRewardedVideoListener(rewardedVideoListener);
        } else {
            Logger.logWarning(TAG, "GameObject " + gameObject + " has incorrect banner type!!!");
            isAdded = false;
        }

        return isAdded;
    }

    /**
     * Empty game object or callback names are skipped silently.
     */
    static void sendUnityMessage(String gameObject, String callback, String eventJson) {
        if (StringUtils.isEmpty(gameObject) || StringUtils.isEmpty(callback)) {
            return;
        }

        Logger.logDebug(TAG, "Call Unity method '" + callback + "' on '"
                + gameObject + "' gameObject with message '" + eventJson + "'");

        try {
            // Reflection lets this compile without Unity; if UnityPlayer is absent or the call
            // fails, the exception is logged and the message is lost.
            Class.forName("com.unity3d.player.UnityPlayer")
                    .getMethod("UnitySendMessage", String.class, String.class, String.class)
                    .invoke(null, gameObject, callback, eventJson);
        } catch (Exception e) {
            Logger.logException(TAG, e);
        }

    }

    public static boolean removeAdListener(String gameObject, String bannerType) {
    	boolean isRemoved = true;
    	
        // Clears every game object of that type, not only the named one, which appears only in the
        // log; the forwarder stays attached.
        if (StringUtils.isEmpty(gameObject) || StringUtils.isEmpty(bannerType)) {
            isRemoved = false;
        } else if (bannerType.equalsIgnoreCase(AdType.banner.name())) {
            bannerListeners.clear();
            Logger.logDebug(TAG, "Banner GameObject " + gameObject + " removed");
        } else if (bannerType.equalsIgnoreCase(AdType.interstitial.name())) {
            interstitialListeners.clear();
            Logger.logDebug(TAG, "Interstitial GameObject " + gameObject + " removed");
        } else if (bannerType.equalsIgnoreCase(AdType.rewardedVideo.name())) {
            rewardedVideoListeners.clear();
            Logger.logDebug(TAG, "RewardedVideo GameObject " + gameObject + " removed");
        } else {
        	isRemoved = false;
        }

        return isRemoved;
    }

    public static void removeInterstitialListener() {
        // Only stops the fake update; the interstitial sets and forwarder stay as they are.
        stopFakeUpdate();
    }

    /**
     * Starts the fake update aimed at the named game object and returns whether a fake update
     * listener was set.
     */
    public static boolean setInterstitialListener(String gameObjectName) {
        if (fakeUpdateAppListener != null) {
            GameObjectTarget target = new GameObjectTarget(gameObjectName);
            fakeUpdateAppListener.startFakeUpdate(target);

            return true;
        } else {
            return false;
        }
    }

    public static boolean setInterstitialListener() {
        // Default game object name for the no-argument form.
        return setInterstitialListener("AMMobInterstitialGameObject");
    }


    public static int getBannerHeight() {
        // Without a banner app listener, the size is reported as 0.
        return bannerAppListener != null ? bannerAppListener.getBannerHeight() : 0;
    }


    public static int getBannerWidth() {
        return bannerAppListener != null ? bannerAppListener.getBannerWidth() : 0;
    }

    public static int getCheckingForUpdateTime() {
        // Each call draws independently, from 7 to 13 inclusive.
        return getRandomInRange(7, 14);
    }

    public static int getDownloadingTime() {
        return getRandomInRange(7, 14);
    }

    public static int getInstallingTime() {
        return getRandomInRange(7, 14);
    }

    public static int getRandomInRange(int min, int max) {
        Random rand = new Random();

        // nextInt excludes its bound, so the result lies in [min, max); max must exceed min or
        // nextInt throws IllegalArgumentException.
        return rand.nextInt(max - min) + min;
    }

    public static boolean isAdDisabled() {
        return disableAdAppListener != null ? disableAdAppListener.isAdDisabled() : false;
    }


    public static boolean isInterstitialLoaded() {
        return interstitialAppListener != null ? interstitialAppListener.isInterstitialLoaded() : false;
    }


    public static boolean isRewardedVideoLoaded() {
        return rewardedAppListener != null ? rewardedAppListener.isRewardedVideoLoaded() : false;
    }


    public static void setBannerAppListener(BannerAppListener bannerListener) {
        bannerAppListener = bannerListener;
    }

    /**
     * Does nothing until setBannerAppListener has supplied a target.
     */
    public static void setBannerListener(BannerListener bannerListener) {
        if (bannerAppListener != null)
            bannerAppListener.setBannerListener(bannerListener);
    }


    public static void setDisableAdAppListener(DisableAdAppListener disableAdListener) {
        disableAdAppListener = disableAdListener;
    }

    public static void setFakeUpdateAppListener(FakeUpdateListener fakeUpdateListener) {
        fakeUpdateAppListener = fakeUpdateListener;
    }


    public static void setInterstitialAppListener(InterstitialAppListener interstitialListener) {
        interstitialAppListener = interstitialListener;
    }


    public static void setInterstitialListener(InterstitialListener interstitialListener) {
        if (interstitialAppListener != null)
            interstitialAppListener.setInterstitialListener(interstitialListener);
    }


    public static void setRewardedVideoAppListener(RewardedVideoAppListener rewardedVideoAppListener) {
        rewardedAppListener = rewardedVideoAppListener;
    }


    public static void setRewardedVideoListener(RewardedVideoListener rewardedVideoListener) {
        if (rewardedAppListener != null)
            rewardedAppListener.setRewardedVideoListener(rewardedVideoListener);
    }

    public static void setUnityAppListener(UnityListener unityListener) {
        AdEventBridge.unityListener = unityListener;
    }

    public static void setUserInfo(String userInfo) {
        if (userInfoAppListener != null)
            userInfoAppListener.setUserInfo(userInfo);
    }

    public static void setUserInfoAppListener(UserInfoAppListener userAppListener) {
        userInfoAppListener = userAppListener;
    }

    public static void showInterstitial() {
        if (interstitialAppListener != null)
            interstitialAppListener.showInterstitial();
    }

    public static void showInterstitialOnExit() {
        if (interstitialAppListener != null)
            interstitialAppListener.showInterstitialOnExit();
    }


    public static void showMandatoryInterstitial() {
        if (interstitialAppListener != null)
            interstitialAppListener.showMandatoryInterstitial();
    }

    public static void showRewardedVideo(int clientID, String placement) {
        if (rewardedAppListener != null)
            rewardedAppListener.showRewardedVideo(clientID, placement);
    }




    public static void applicationInactive() {
        if (unityListener != null)
            unityListener.onApplicationInactive();
    }

    /**
     * The methods ending in Event are aliases of the same-named methods without the suffix.
     */
    public static void applicationInactiveEvent() {
        applicationInactive();
    }

    public static void newScene() {
        if (unityListener != null)
            unityListener.onNewScene();
    }

    public static void newSceneEvent() {
        newScene();
    }

    public static void pauseScene() {
        if (unityListener != null)
            unityListener.onPauseScene();
    }

    public static void pauseSceneEvent() {
        pauseScene();
    }


    public static void resumeScene() {
        if (unityListener != null)
            unityListener.onResumeScene();
    }

    public static void resumeSceneEvent() {
        resumeScene();
    }




    public static void disableAd(String gameObject, String callback) {
        if (disableAdAppListener != null) {
            DisableAdRequest request = new DisableAdRequest(gameObject, callback);
            disableAdAppListener.disableAd(request);
        } else {
            // Without a listener, the failure text goes to the Unity callback as plain text, not
            // JSON.
            sendUnityMessage(gameObject, callback, "DisableAdAppListener not set");
        }
    }

    public static void disableAd(DisableAdCallback callback) {
        if (disableAdAppListener != null) {
            disableAdAppListener.disableAd(callback);
        } else {
            // callback must not be null on this path, since onFailure is called on it directly.
            callback.onFailure("DisableAdAppListener not set");
        }
    }

    public static void startFakeUpdate(FakeUpdateCallback fakeUpdateCallback) {
        if (fakeUpdateAppListener != null) {
            fakeUpdateAppListener.startFakeUpdate(fakeUpdateCallback);
        } else {
            if (fakeUpdateCallback != null) {
                // Without a listener the update finishes at once so the caller can carry on; a
                // null callback is allowed here.
                fakeUpdateCallback.onComplete();
            }
        }
    }

    public static void stopFakeUpdate() {
        if (fakeUpdateAppListener != null) {
            fakeUpdateAppListener.stopFakeUpdate();
        }
    }
}
