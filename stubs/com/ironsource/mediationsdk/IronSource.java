// Stand-in for the ironSource demand-only SDK (an ad service, not rebuilt here): init succeeds, a
// load fills later on the main looper, and show plays the show callbacks in order.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ironsource.mediationsdk.sdk.ISDemandOnlyInterstitialListener;
import com.ironsource.mediationsdk.sdk.ISDemandOnlyRewardedVideoListener;

public class IronSource {
    public enum AD_UNIT { INTERSTITIAL, REWARDED_VIDEO }

    /** What the SDK was handed, for a test or the example to read; null until handed. */
    public static Boolean consent;
    public static String appKey;
    public static String mediationType;
    /** The ad markup of the last load, null for a load without one. */
    public static String loadedFrom;
    public static Activity pausedActivity;
    public static Activity resumedActivity;
    public static ISDemandOnlyInterstitialListener interstitialListener;
    public static ISDemandOnlyRewardedVideoListener rewardedVideoListener;

    public static void setConsent(boolean consent) {
        IronSource.consent = consent;
    }

    public static void setISDemandOnlyInterstitialListener(ISDemandOnlyInterstitialListener listener) {
        interstitialListener = listener;
    }

    public static void setISDemandOnlyRewardedVideoListener(ISDemandOnlyRewardedVideoListener listener) {
        rewardedVideoListener = listener;
    }

    public static void setMediationType(String mediationType) {
        IronSource.mediationType = mediationType;
    }

    /**
     * Only the app key is kept, and the activity and ad units are ignored, whereas the real SDK
     * starts its demand-only initialization for them.
     */
    public static void initISDemandOnly(Activity activity, String appKey, AD_UNIT... adUnits) {
        IronSource.appKey = appKey;
    }

    /**
     * Built here from the package name, whereas the real SDK returns its own bidding token.
     */
    public static String getISDemandOnlyBiddingData(Context context) {
        return "bidding-" + context.getPackageName();
    }

    public static void loadISDemandOnlyInterstitial(String instanceId) {
        loadISDemandOnlyInterstitialWithAdm(instanceId, null);
    }

    /**
     * Always reports ready on the main looper, whereas the real SDK can call the listener's
     * load-failed callback instead.
     */
    public static void loadISDemandOnlyInterstitialWithAdm(final String instanceId, final String adm) {
        post(new Runnable() {
            @Override
            public void run() {
                loadedFrom = adm;
                interstitialListener.onInterstitialAdReady(instanceId);
            }
        });
    }

    public static void loadISDemandOnlyRewardedVideo(String instanceId) {
        loadISDemandOnlyRewardedVideoWithAdm(instanceId, null);
    }

    public static void loadISDemandOnlyRewardedVideoWithAdm(final String instanceId, final String adm) {
        post(new Runnable() {
            @Override
            public void run() {
                loadedFrom = adm;
                rewardedVideoListener.onRewardedVideoAdLoadSuccess(instanceId);
            }
        });
    }

    public static void showISDemandOnlyInterstitial(final String instanceId) {
        post(new Runnable() {
            @Override
            public void run() {
                interstitialListener.onInterstitialAdOpened(instanceId);
                interstitialListener.onInterstitialAdClosed(instanceId);
            }
        });
    }

    public static void showISDemandOnlyRewardedVideo(final String instanceId) {
        post(new Runnable() {
            @Override
            public void run() {
                rewardedVideoListener.onRewardedVideoAdOpened(instanceId);
                rewardedVideoListener.onRewardedVideoAdRewarded(instanceId);
                rewardedVideoListener.onRewardedVideoAdClosed(instanceId);
            }
        });
    }

    public static void onPause(Activity activity) {
        pausedActivity = activity;
    }

    public static void onResume(Activity activity) {
        resumedActivity = activity;
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
