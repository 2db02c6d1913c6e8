// Stand-in for the AdColony SDK (an ad service, not rebuilt here): configure always succeeds, and a
// request fills later on the main looper.
package com.adcolony.sdk;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

public class AdColony {
    /** What configure and the requests were handed, for a test or the example to read. */
    public static Application application;
    public static String appId;
    public static String[] zoneIds;
    public static int requestCount;
    public static AdColonyAdOptions lastOptions;

    static AdColonyRewardListener rewardListener;

    public static boolean configure(Application application, String appId, String... zoneIds) {
        AdColony.application = application;
        AdColony.appId = appId;
        AdColony.zoneIds = zoneIds;
        return true;
    }

    /** A banner view needs the context that configure was handed. */
    public static boolean requestAdView(String zoneId, final AdColonyAdViewListener listener, AdColonyAdSize size, AdColonyAdOptions options) {
        requested(options);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onRequestFilled(new AdColonyAdView(application, listener));
            }
        });
        return true;
    }

    public static boolean requestInterstitial(String zoneId, final AdColonyInterstitialListener listener, AdColonyAdOptions options) {
        requested(options);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onRequestFilled(new AdColonyInterstitial(listener));
            }
        });
        return true;
    }

    /** The one listener that hears every reward. */
    public static boolean setRewardListener(AdColonyRewardListener listener) {
        rewardListener = listener;
        return true;
    }

    private static void requested(AdColonyAdOptions options) {
        requestCount++;
        lastOptions = options;
    }
}
