// Stand-in for the Audience Network SDK (an ad service, not rebuilt here): a load, from the
// placement or from a bid, fills later on the main looper, and show plays the show callbacks in
// order, the completed video earning the reward.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class RewardedVideoAd implements Ad {
    private RewardedVideoAdListener _listener;
    private boolean _loaded;

    public RewardedVideoAd(Context context, String placementId) { }

    public void setAdListener(RewardedVideoAdListener listener) {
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
                _listener.onAdLoaded(RewardedVideoAd.this);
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
                _listener.onLoggingImpression(RewardedVideoAd.this);
                _listener.onRewardedVideoCompleted();
                _listener.onRewardedVideoClosed();
            }
        });
        return true;
    }
}
