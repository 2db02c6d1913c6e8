// Stand-in for the AdColony SDK (an ad service, not rebuilt here): show plays the show callbacks in
// order later on the main looper, and the reward listener set for the show gets the reward between
// them.
package com.adcolony.sdk;

import android.os.Handler;
import android.os.Looper;

public class AdColonyInterstitial {
    private AdColonyInterstitialListener _listener;

    AdColonyInterstitial(AdColonyInterstitialListener listener) {
        _listener = listener;
    }

    public void setListener(AdColonyInterstitialListener listener) {
        _listener = listener;
    }

    /** Expiry is driven by calling the listener's onExpiring, so a stand-in ad never expires. */
    public boolean isExpired() {
        return false;
    }

    public boolean show() {
        // The reward goes to the listener set for this show; a show without one gives none.
        final AdColonyRewardListener rewardListener = AdColony.rewardListener;
        AdColony.rewardListener = null;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                _listener.onOpened(AdColonyInterstitial.this);
                if (rewardListener != null) {
                    rewardListener.onReward(new AdColonyReward());
                }
                _listener.onClosed(AdColonyInterstitial.this);
            }
        });
        return true;
    }

    public boolean destroy() {
        _listener = null;
        return true;
    }
}
