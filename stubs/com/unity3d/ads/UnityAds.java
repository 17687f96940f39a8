// Stand-in for Unity Ads (com.unity3d.ads:unity-ads), not served here.
// Has no ad to play: show() tells the listener the ad started and was skipped, at once.
package com.unity3d.ads;

import android.app.Activity;

public class UnityAds {

    public enum FinishState {
        SKIPPED
    }

    public enum UnityAdsError {
        NOT_INITIALIZED
    }

    private static final String PLACEMENT = "video";
    private static IUnityAdsListener listener;
    private static boolean initialized;

    public static void initialize(Activity activity, String gameId, IUnityAdsListener adsListener) {
        listener = adsListener;
        initialized = true;
    }

    /**
     * This turns true as soon as initialize runs, unlike Unity Ads, where it waits until an ad has
     * loaded.
     */
    public static boolean isReady() {
        return initialized;
    }

    public static void show(Activity activity) {
        listener.onUnityAdsStart(PLACEMENT);
        listener.onUnityAdsFinish(PLACEMENT, FinishState.SKIPPED);
    }
}
