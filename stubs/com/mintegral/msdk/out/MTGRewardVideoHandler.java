// Stand-in for the Mintegral SDK (an ad service, not rebuilt here): a load fills later on the main
// looper, and show plays the show callbacks in order, the completed video earning the reward.
package com.mintegral.msdk.out;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class MTGRewardVideoHandler {
    private final String _placementId;
    private final String _unitId;
    private RewardVideoListener _listener;
    private boolean _ready;
    public String loadedFrom;

    public MTGRewardVideoHandler(Context context, String placementId, String unitId) {
        _placementId = placementId;
        _unitId = unitId;
    }

    public void setRewardVideoListener(RewardVideoListener listener) {
        _listener = listener;
    }

    public boolean isReady() {
        return _ready;
    }

    public void load() {
        loadBid(null);
    }

    void loadBid(final String bid) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                _ready = true;
                loadedFrom = bid;
                _listener.onLoadSuccess(_placementId, _unitId);
                _listener.onVideoLoadSuccess(_placementId, _unitId);
            }
        });
    }

    public void show(final String rewardId) {
        _ready = false;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                _listener.onAdShow();
                _listener.onVideoComplete(_placementId, _unitId);
                _listener.onEndcardShow(_placementId, _unitId);
                _listener.onAdClose(true, rewardId, 1);
            }
        });
    }
}
