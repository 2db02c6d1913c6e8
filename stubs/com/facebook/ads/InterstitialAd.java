// Stand-in for the Audience Network SDK (an ad service, not rebuilt here): a load, from the
// placement or from a bid, fills later on the main looper, and show plays the show callbacks in
// order.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {
    private InterstitialAdListener _listener;
    private boolean _loaded;

    public InterstitialAd(Context context, String placementId) { }

    public void setAdListener(InterstitialAdListener listener) {
        _listener = listener;
    }

    public void loadAd() {
        loadAdFromBid(null);
    }

    public void loadAdFromBid(String bidPayload) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                _loaded = true;
                _listener.onAdLoaded(InterstitialAd.this);
            }
        });
    }

    public boolean isAdLoaded() {
        return _loaded;
    }

    public boolean show() {
        _loaded = false;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                _listener.onInterstitialDisplayed(InterstitialAd.this);
                _listener.onLoggingImpression(InterstitialAd.this);
                _listener.onInterstitialDismissed(InterstitialAd.this);
            }
        });
        return true;
    }
}
